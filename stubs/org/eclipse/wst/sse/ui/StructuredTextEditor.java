// Stand-in for the host IDE: the structured-source (JSP) text editor.
package org.eclipse.wst.sse.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

/** The text editor of a page: its text in memory, a caret offset, and save back to the file. */
public class StructuredTextEditor implements IEditorPart {
   public static final String ID = "org.eclipse.jst.jsp.core.jspsource.source";

   private final FileEditorInput _input;
   private String _text;
   private int _caretOffset;
   private boolean _dirty;

   public StructuredTextEditor(IFile file) throws PartInitException {
      _input = new FileEditorInput(file);
      try (InputStream in = file.getContents()) {
         _text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      catch (CoreException | IOException e) {
         throw new PartInitException("Cannot open " + file.getFullPath(), e);
      }
   }

   public IEditorInput getEditorInput() {
      return _input;
   }

   public IEditorSite getEditorSite() {
      // Built anew on each call from the ID alone, whereas the real editor returns the site it was
      // initialized with.
      return () -> ID;
   }

   public String getText() {
      return _text;
   }

   public void setText(String text) {
      _text = text;
      _caretOffset = Math.min(_caretOffset, text.length());
      _dirty = true;
   }

   public int getCaretOffset() {
      return _caretOffset;
   }

   public void setCaretOffset(int offset) {
      if (offset < 0 || offset > _text.length()) {
         throw new IllegalArgumentException("Caret offset " + offset + " outside 0.." + _text.length());
      }
      _caretOffset = offset;
   }

   public boolean isDirty() {
      return _dirty;
   }

   /** Writes the text back to the file. */
   public void doSave(IProgressMonitor monitor) {
      try {
         // Always saved as UTF-8 here, whereas the real editor writes in the file's charset.
         _input.getFile().setContents(new ByteArrayInputStream(_text.getBytes(StandardCharsets.UTF_8)), true, true, monitor);
         _dirty = false;
      }
      catch (CoreException e) {
         throw new IllegalStateException("Cannot save " + _input.getFile().getFullPath(), e);
      }
   }
}
