// The example host's wizard jobs (C2, C3, C4): the registered DataDisplayWizardCommand, CreateFormWizardCommand and
// UpdateFormWizardCommand handlers run through the command service, as the IDE runs them when the repeater or form
// is inserted in wizard mode.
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

public class WizardJobs {
   /**
    * Maps job words to command ids; Map.of is immutable and rejects null, so commandId(null)
    * throws NullPointerException rather than returning null.
    */
   private static final Map<String, String> COMMANDS = Map.of(
         "datadisplay", "com.bea.workshop.netui.ui.jsp.commands.DataDisplayWizardCommand",
         "createform", "com.bea.workshop.netui.ui.jsp.commands.CreateFormWizardCommand",
         "updateform", "com.bea.workshop.netui.ui.jsp.commands.UpdateFormWizardCommand");

   /** The command id of a wizard job, or null for another job. */
   public static String commandId(String job) {
      return COMMANDS.get(job);
   }

   /** Runs the command on the editor's page; the wizard opens for real. Gives back the command's parameters. */
   public static Map<Object, Object> run(String commandId, StructuredTextEditor editor) throws Exception {
      // The same map handed to the event is returned, so the caller can inspect it after the
      // command ran.
      Map<Object, Object> parameters = new HashMap<>();
      // The editor input must be a file editor input, or this cast throws; the page's workspace
      // file and the editor go in as the command's parameters.
      parameters.put("key.jsp.file", ((IFileEditorInput) editor.getEditorInput()).getFile());
      parameters.put(DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR, editor);
      Command command = ((ICommandService) PlatformUI.getWorkbench().getAdapter(ICommandService.class))
            .getCommand(commandId);
      // executeWithChecks throws if the command is not defined, not enabled or has no handler,
      // instead of silently doing nothing.
      command.executeWithChecks(new ExecutionEvent(command, parameters, null, null));
      return parameters;
   }
}
