// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IFileEditorInput;

public class FileEditorInput implements IFileEditorInput {
   private final IFile _file;

   public FileEditorInput(IFile file) {
      _file = file;
   }

   public IFile getFile() {
      return _file;
   }

   public boolean equals(Object o) {
      // Eclipse's also equals any IFileEditorInput on the same file.
      return o instanceof FileEditorInput && ((FileEditorInput) o)._file.equals(_file);
   }

   public int hashCode() {
      return _file.hashCode();
   }

   public String toString() {
      return getClass().getSimpleName() + "(" + _file.getFullPath() + ")";
   }
}
