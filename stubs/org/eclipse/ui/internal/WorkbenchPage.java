// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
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
   private final List<Consumer<IEditorPart>> _activationListeners = new ArrayList<Consumer<IEditorPart>>();

   /** Replaces the default (a StructuredTextEditor) for editors opened from now on. */
   public void setEditorFactory(EditorFactory factory) {
      _factory = factory;
   }

   public IEditorPart getActiveEditor() {
      return _activeEditor;
   }

   /** Called with the new active editor (null when none is left) each time the active editor changes. */
   public void addActivationListener(Consumer<IEditorPart> listener) {
      _activationListeners.add(listener);
   }

   private void activate(IEditorPart editor) {
      if (editor != _activeEditor) {
         _activeEditor = editor;
         for (Consumer<IEditorPart> listener : new ArrayList<Consumer<IEditorPart>>(_activationListeners)) {
            listener.accept(editor);
         }
      }
   }

   /** Saves the dirty editors, first asking on the shell when one is given; false when declined. */
   public boolean saveAllEditors(Shell shell) {
      List<StructuredTextEditor> dirty = new ArrayList<StructuredTextEditor>();
      for (IEditorPart editor : _editors) {
         // Only StructuredTextEditor parts count as dirty here, whereas Eclipse saves every dirty
         // saveable editor.
         if (editor instanceof StructuredTextEditor && ((StructuredTextEditor) editor).isDirty()) {
            dirty.add((StructuredTextEditor) editor);
         }
      }
      if (dirty.isEmpty() || shell != null && !MessageDialog.openQuestion(shell, "Save Resources", "Save the changed pages?")) {
         return dirty.isEmpty();
      }
      for (StructuredTextEditor editor : dirty) {
         editor.doSave(null);
      }
      return true;
   }

   /** Saves the dirty editors when asked, then closes them all. */
   public boolean closeAllEditors(boolean save) {
      for (IEditorPart editor : _editors) {
         // Dirty editors are saved without asking and true is always returned, unlike Eclipse,
         // which prompts and returns false on cancel.
         if (save && editor instanceof StructuredTextEditor && ((StructuredTextEditor) editor).isDirty()) {
            ((StructuredTextEditor) editor).doSave(null);
         }
      }
      _editors.clear();
      activate(null);
      return true;
   }

   /** Activates the editor already open on the file, or opens a new one. */
   public synchronized IEditorPart openEditor(IFile file) throws PartInitException {
      for (IEditorPart editor : _editors) {
         if (editor.getEditorInput() instanceof IFileEditorInput
               && ((IFileEditorInput) editor.getEditorInput()).getFile().equals(file)) {
            activate(editor);
            return editor;
         }
      }
      if (!file.exists()) {
         throw new PartInitException("File does not exist: " + file.getFullPath());
      }
      IEditorPart editor = _factory.create(file);
      _editors.add(editor);
      activate(editor);
      return editor;
   }
}
