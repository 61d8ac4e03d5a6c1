/*
 * Writes a small JSP page with an empty line in its body, opens it with the caret on that line,
 * and runs the grid job while a display task answers the grid dialog. The task must be queued
 * before GridJob.run, because it can only run on the display thread while the job is under way; it
 * polls every 100 ms for the dialog, fills in the data source and type, and presses OK. The test
 * then checks the job's result flag and the exact page text. The after-each step discards the
 * editors and deletes the page, so every run starts from nothing.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.common.ui.text.SuggestionTextField;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.GridEditor;

import host.ExampleHost;
import host.GridJob;

/** C1: the Data Grid command as the example host's "grid" job runs it; the dialog filled as a person would. */
class DataGridCommandTest {
   /**
    * The test creates this page inside the sample project and deletes it afterwards.
    */
   private static final String PAGE = "example/web/WebContent/orders/grid-test.jsp";

   @AfterEach
   void delete() throws Exception {
      ((WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()).closeAllEditors(false);
      // deleteIfExists does not throw when the file was never written, for example when the test
      // failed before writing it.
      Files.deleteIfExists(Path.of(PAGE));
   }

   @Test
   void insertsTheGridAndItsTaglibAtTheCaret() throws Exception {
      // The plugin is started only when no default instance exists yet, so several test classes in
      // one JVM share it.
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
      // "<html><body>\n" is 6 + 6 + 1 = 13 characters, so offset 13 is the start of the empty line
      // where the grid should go.
      Files.writeString(Path.of(PAGE), "<html><body>\n\n</body></html>\n");
      StructuredTextEditor editor = ExampleHost.openPage(PAGE, 13);
      Display display = Display.getCurrent();
      // Queued before the job runs, so it is already pending when the job opens the dialog.
      display.asyncExec(new Runnable() {
         public void run() {
            Shell shell = null;
            for (Shell s : display.getShells()) {
               // Every shell is scanned, and the last visible one whose data is a GridEditor is
               // kept.
               shell = s.isVisible() && s.getData() instanceof GridEditor ? s : shell;
            }
            if (shell == null) {
               // The same runnable is rescheduled until the dialog is showing.
               display.timerExec(100, this); // not open yet
               return;
            }
            Text source = (Text) find(shell, GridEditor.NAME_OF_DATA_SOURCE_NAME_TEXT);
            source.setText("pageFlow.currentOrder.items");
            // setText alone sends no focus event, so FocusOut is sent to make the dialog react as
            // if the user had left the field; the name itemsGrid expected below comes from this
            // source.
            source.notifyListeners(SWT.FocusOut, new Event());
            SuggestionTextField type = (SuggestionTextField) find(shell, GridEditor.NAME_OF_DATA_SOURCE_TYPE_TEXT);
            type.setText("beans.LineItem[]");
            // The suggestion field is a composite, so the focus-out goes to its first child, the
            // inner text widget, as in GridEditorTest.type.
            type.getChildren()[0].notifyListeners(SWT.FocusOut, new Event());
            // The OK button is found by its data, the dialog button id boxed as an Integer,
            // because find compares keys with equals.
            find(shell, Integer.valueOf(IDialogConstants.OK_ID)).notifyListeners(SWT.Selection, new Event());
         }
      });
      Map<Object, Object> parameters = GridJob.run(editor);

      // The key is a plain string literal, and it must match the one the command stores its result
      // under.
      assertEquals(Boolean.TRUE, parameters.get("AbstractActionWithResult.KEY_RESULT"));
      // The directive goes at the top of the file, the grid at the caret line, and the header and
      // row cells both follow the order Price, Product, Quantity.
      assertEquals("<%@ taglib uri=\"http://beehive.apache.org/netui/tags-databinding-1.0\" prefix=\"netui-data\" %>\n"
            + "<html><body>\n"
            + "<netui-data:dataGrid dataSource=\"pageFlow.currentOrder.items\" name=\"itemsGrid\">\n"
            + "    <netui-data:header>\n"
            + "        <netui-data:headerCell headerText=\"Price\"/>\n"
            + "        <netui-data:headerCell headerText=\"Product\"/>\n"
            + "        <netui-data:headerCell headerText=\"Quantity\"/>\n"
            + "    </netui-data:header>\n"
            + "    <netui-data:rows>\n"
            + "        <netui-data:spanCell value=\"${container.item.price}\"/>\n"
            + "        <netui-data:spanCell value=\"${container.item.product}\"/>\n"
            + "        <netui-data:spanCell value=\"${container.item.quantity}\"/>\n"
            + "    </netui-data:rows>\n"
            + "</netui-data:dataGrid>\n"
            + "</body></html>\n", Files.readString(Path.of(PAGE)));
   }

   /** The control whose data is the key, or whose data "name" is the key. */
   private static Control find(Control control, Object key) {
      // A match on the control's data or on its "name" data ends the search at this control,
      // before its children.
      if (key.equals(control.getData()) || key.equals(control.getData("name"))) {
         return control;
      }
      // A control that is not a composite has no children, so the recursion stops there.
      for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
         Control found = find(child, key);
         if (found != null) {
            return found;
         }
      }
      // Returns null when nothing in the tree matches; the caller casts the result and uses it
      // without a check.
      return null;
   }
}
