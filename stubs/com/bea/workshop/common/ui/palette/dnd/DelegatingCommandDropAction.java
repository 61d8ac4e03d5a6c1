// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.palette.dnd;

import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.web.jsp.core.util.JspDocumentUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.common.CommandException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/** Runs a palette item's drag command when the item is dropped on a page's editor. */
public class DelegatingCommandDropAction {
   public interface DelegatingCommandDropActionParameters {
      /** The editor part dropped on. */
      String EXE_PARAM_TEXTEDITOR = "EXE_PARAM_TEXTEDITOR";
      /** The PaletteItem dropped. */
      String EXE_PARAM_PALETTEITEM = "EXE_PARAM_PALETTEITEM";
   }

   private final IEditorPart _editor;

   public DelegatingCommandDropAction(IEditorPart editor) {
      _editor = editor;
   }

   /**
    * Drops the item at the offset of the page: the source editor's caret goes there, then the item's command
    * runs with the editor part, the item and the page ("key.jsp.file"). Gives back the command's parameters.
    */
   public Map<Object, Object> drop(PaletteItem item, int offset) throws CommandException {
      StructuredTextEditor text = _editor instanceof StructuredTextEditor ? (StructuredTextEditor) _editor
            : JspDocumentUtil.getJspEditorRetriever(_editor).getJspEditor();
      text.setCaretOffset(offset);
      Map<Object, Object> parameters = new HashMap<Object, Object>();
      parameters.put(DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR, _editor);
      parameters.put(DelegatingCommandDropActionParameters.EXE_PARAM_PALETTEITEM, item);
      parameters.put("key.jsp.file", ((IFileEditorInput) _editor.getEditorInput()).getFile());
      Command command = ((ICommandService) PlatformUI.getWorkbench().getAdapter(ICommandService.class))
            .getCommand(item.getDragCommandID());
      command.executeWithChecks(new ExecutionEvent(command, parameters, null, null));
      return parameters;
   }
}
