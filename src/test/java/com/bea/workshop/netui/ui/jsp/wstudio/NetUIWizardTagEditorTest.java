/*
 * Tests that inserting dataGrid, repeater and form tags runs the registered wizard commands.
 * insert opens list.jsp before the body's end, attaches one execution listener to four commands
 * and arms a WizardDriver to press Cancel. It then inserts the tag and detaches the listener.
 * Finally it checks there were no driver failures and that the page text is unchanged, and returns
 * the short ids of the commands that ran.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IExecutionListener;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction.DelegatingCommandDropActionParameters;
import com.bea.workshop.netui.ui.jsp.commands.WizardDriver;
import com.bea.workshop.netui.ui.jsp.wstudio.html.TagDialogs;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import host.TagJobs;

/** W16: dataGrid, repeater and form are inserted through the registered wizard commands (cancelled here). */
class NetUIWizardTagEditorTest {
   private static final String PAGE = "example/web/WebContent/orders/list.jsp";
   /**
    * The command ids share this prefix, and it is cut from each id the listener records.
    */
   private static final String COMMANDS = "com.bea.workshop.netui.ui.jsp.commands.";
   /**
    * The page text is captured before each test for the unchanged-text check in insert.
    */
   private String mText;

   @BeforeEach
   void save() throws Exception {
      mText = Files.readString(Path.of(PAGE));
   }

   @AfterEach
   void restore() throws Exception {
      TagDialogs.closeEditors();
   }

   /** Inserts the tag at the empty line before the body's end and cancels the wizard; the commands that ran. */
   private List<String> insert(String tag) throws Exception {
      DynamicMultiPageEditor editor = TagDialogs.open(PAGE, "\n  </netui:body>");
      List<String> ran = new ArrayList<String>();
      IExecutionListener listener = new IExecutionListener() {
         public void preExecute(String id, ExecutionEvent event) {
            // The event must carry the page's file under key.jsp.file and this very editor,
            // compared by identity, under the text editor parameter. Otherwise the id is recorded
            // with a suffix saying so.
            boolean params = event.getParameters().get("key.jsp.file").equals(((IFileEditorInput) editor.getEditorInput())
                  .getFile()) && event.getParameters().get(DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR) == editor;
            // For example "com.bea.workshop.netui.ui.jsp.commands.DataGridCommand" is recorded as
            // "DataGridCommand".
            ran.add(id.substring(COMMANDS.length()) + (params ? "" : " without the page and its editor"));
         }

         public void notHandled(String id, NotHandledException e) {
         }

         public void postExecuteFailure(String id, ExecutionException e) {
         }

         public void postExecuteSuccess(String id, Object result) {
         }
      };
      List<Command> commands = new ArrayList<Command>();
      for (String name : new String[] { "DataGridCommand", "DataDisplayWizardCommand", "CreateFormWizardCommand",
            "UpdateFormWizardCommand" })
         commands.add(((ICommandService) PlatformUI.getWorkbench().getAdapter(ICommandService.class)).getCommand(COMMANDS + name));
      commands.forEach(c -> c.addExecutionListener(listener));
      // The driver is armed before the insert so that Cancel is pressed when the wizard opens.
      WizardDriver driver = WizardDriver.drive(WizardDriver.press("Cancel"));
      try {
         TagJobs.insert(editor, tag);
      } finally {
         // The listeners are removed in finally so that, even when the insert throws, they do not
         // stay on the commands and record into a later insert's list.
         commands.forEach(c -> c.removeExecutionListener(listener));
      }
      assertEquals(List.of(), driver.failures());
      // A cancelled wizard must leave the page as it was read before the test.
      assertEquals(mText, editor.getTextEditor().getText());
      return ran;
   }

   @Test
   void dataGridAndRepeaterRunTheirCommands() throws Exception {
      assertEquals(List.of("DataGridCommand"), insert("netui-data:dataGrid"));
      assertEquals(List.of("DataDisplayWizardCommand"), insert("netui-data:repeater"));
   }

   @Test
   void formVariationPicksTheWizard() throws Exception {
      assertEquals(List.of("CreateFormWizardCommand"), insert("netui:form"));
      // The "#update-form" variation of the form tag chooses the update wizard instead of the
      // create wizard.
      assertEquals(List.of("UpdateFormWizardCommand"), insert("netui:form#update-form"));
   }
}
