// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

public class WorkbenchPage implements IWorkbenchPage {
   /** Creates the editor part for a file, as the editor registry does in the IDE. */
   public interface EditorFactory {
      IEditorPart create(IFile file) throws PartInitException;
   }

   private EditorFactory _factory = StructuredTextEditor::new;
   private final List<IEditorPart> _editors = new ArrayList<IEditorPart>();
   private IEditorPart _activeEditor;

   /** Replaces the default (a StructuredTextEditor) for editors opened from now on. */
   public void setEditorFactory(EditorFactory factory) {
      _factory = factory;
   }

   public IEditorPart getActiveEditor() {
      return _activeEditor;
   }

   /** Activates the editor already open on the file, or opens a new one. */
   public synchronized IEditorPart openEditor(IFile file) throws PartInitException {
      for (IEditorPart editor : _editors) {
         if (editor.getEditorInput() instanceof IFileEditorInput
               && ((IFileEditorInput) editor.getEditorInput()).getFile().equals(file)) {
            _activeEditor = editor;
            return editor;
         }
      }
      if (!file.exists()) {
         throw new PartInitException("File does not exist: " + file.getFullPath());
      }
      IEditorPart editor = _factory.create(file);
      _editors.add(editor);
      _activeEditor = editor;
      return editor;
   }
}
