// The example host's grid job (C1): the registered DataGridCommand handler run through the command service, as
// the IDE runs it when the Data Grid palette item is dropped on a page.
package host;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction.DelegatingCommandDropActionParameters;

public class GridJob {
   /** Runs the command on the editor's page; the dialog opens for real. Gives back the command's parameters. */
   public static Map<Object, Object> run(StructuredTextEditor editor) throws Exception {
      // The map is both the event's parameters and the return value, because callers read
      // "AbstractActionWithResult.KEY_RESULT" from it after the command has run.
      Map<Object, Object> parameters = new HashMap<>();
      parameters.put("key.jsp.file", ((IFileEditorInput) editor.getEditorInput()).getFile());
      parameters.put(DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR, editor);
      Command command = ((ICommandService) PlatformUI.getWorkbench().getAdapter(ICommandService.class))
            .getCommand("com.bea.workshop.netui.ui.jsp.commands.DataGridCommand");
      // executeWithChecks throws if the command is not defined, not handled or not enabled, so the
      // handler must have been registered by startPlugin beforehand.
      command.executeWithChecks(new ExecutionEvent(command, parameters, null, null));
      return parameters;
   }
}
