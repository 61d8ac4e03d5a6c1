/*
 * Drops data palette items onto sample pages and checks the inserted text and the dialogs that
 * appeared. drop opens the page, schedules answer with the scripted replies, and then drops the
 * item at the first match of a marker string. answer polls the display every 100 ms and handles
 * one dialog per reply, scheduling itself again for the next reply, and records each dialog in
 * _shown. The texts of the two shared sample pages are read when each test instance is built and
 * written back after every test, along with closing the editors, resetting the editor factory and
 * deleting the temporary page.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.common.ui.palette.PaletteView;
import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.dialogs.routing.RoutingDialog;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;

import host.ExampleHost;
import host.PaletteJobs;

/** C6: a data palette item dropped on a page, as the example host's "drop" job drops it; dialogs driven as a person would. */
class DataPaletteTagCommandTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private static final String EDIT = "example/web/WebContent/orders/edit.jsp";
   /**
    * A temporary page that the tests write with page() and that restore deletes.
    */
   private static final String TEMP = "example/web/WebContent/orders/palette-test.jsp";
   /**
    * Static and filled once in start, so every test in the class uses the same palette view.
    */
   private static PaletteView _palette;
   /**
    * JUnit 5 builds a new instance for each test method, so these originals are read again before
    * every test, and restore writes them back.
    */
   private final String _list = read(LIST);
   private final String _edit = read(EDIT);
   /**
    * Dialog records in the order the dialogs appeared: a routing dialog gives "title: choice,
    * choice", any other dialog gives only its title.
    */
   private final List<String> _shown = new ArrayList<String>();
   /**
    * Overwritten by every drop, so after two drops in one test only the second drop's result can
    * be checked.
    */
   private Map<Object, Object> _parameters;

   /**
    * Runs once for the class, before any instance exists, which is why the palette is kept in a
    * static field.
    */
   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null) {
         ExampleHost.startPlugin();
      }
      _palette = PaletteJobs.palette();
   }

   @AfterEach
   void restore() throws Exception {
      WorkbenchPage page = (WorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
      page.closeAllEditors(false);
      // The page gets StructuredTextEditor back as its editor factory before the next test opens
      // an editor.
      page.setEditorFactory(StructuredTextEditor::new);
      Files.writeString(Path.of(LIST), _list);
      Files.writeString(Path.of(EDIT), _edit);
      Files.deleteIfExists(Path.of(TEMP));
   }

   /**
    * The checked IOException is wrapped in an unchecked one because this is called from field
    * initialisers, and a class with only the default constructor cannot throw a checked exception
    * from them.
    */
   private static String read(String page) {
      try {
         return Files.readString(Path.of(page));
      }
      catch (java.io.IOException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Opens the page, drops the item before the first "at", answering the dialogs in turn; gives the page text. */
   private String drop(String page, String at, String item, String... answers) throws Exception {
      IEditorPart editor = PaletteJobs.openPage(page);
      PaletteJobs.settle();
      // The drop acts on the outer multi-page editor, while its inner text editor supplies the
      // offset and the text afterwards.
      StructuredTextEditor text = ((DynamicMultiPageEditor) editor).getTextEditor();
      // The replies are put on a timer first, so they are already waiting when the drop opens its
      // dialogs.
      answer(Arrays.asList(answers), 0);
      // The offset is the start of the first occurrence of "at", so the item lands just before
      // that text.
      _parameters = new DelegatingCommandDropAction(editor).drop(PaletteJobs.item(_palette, item), text.getText().indexOf(at));
      return text.getText();
   }

   /**
    * Answers the next dialogs: a routing dialog gets its list item chosen and OK; any other dialog gets the
    * button named; _shown gets each dialog's title and choices.
    */
   private void answer(List<String> answers, int next) {
      // Once every reply has been used, nothing more is scheduled.
      if (next == answers.size()) {
         return;
      }
      Display display = Display.getCurrent();
      display.timerExec(100, new Runnable() {
         public void run() {
            // Only the first visible shell in the display's list is handled on each tick.
            for (Shell shell : display.getShells()) {
               if (!shell.isVisible()) {
                  continue;
               }
               List<Control> controls = WizardDriver.controls(shell);
               // A routing dialog is recognised by a control whose "name" data is the routing
               // dialog's OK button name, not by its title.
               if (controls.stream().anyMatch(c -> RoutingDialog.OK_BUTTON_NAME.equals(c.getData("name")))) {
                  org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) controls.stream()
                        .filter(c -> c instanceof org.eclipse.swt.widgets.List).findFirst().get();
                  // For example "Choose Tag: inputText, outputText" when the dialog offers those
                  // two tags.
                  _shown.add(shell.getText() + ": " + String.join(", ", list.getItems()));
                  // The reply names a list item, and its index in the list becomes the selection.
                  list.setSelection(list.indexOf(answers.get(next)));
                  press(controls, "OK");
                  // This schedules a new timer for the next reply rather than recursing straight
                  // away, so the stack does not grow.
                  answer(answers, next + 1);
                  return;
               }
               _shown.add(shell.getText());
               // For a dialog that is not a routing dialog, the reply is the label of the button
               // to press, for example "Cancel".
               press(controls, answers.get(next));
               answer(answers, next + 1);
               return;
            }
            // No visible shell yet, so try again in 100 ms.
            display.timerExec(100, this);
         }
      });
   }

   /**
    * The label must equal the button's text exactly, '&' included, unlike WizardDriver.press; when
    * no button matches, an IllegalStateException names the label.
    */
   private static void press(List<Control> controls, String label) {
      for (Control c : controls) {
         if (c instanceof Button && ((Button) c).getText().equals(label)) {
            c.notifyListeners(SWT.Selection, null);
            return;
         }
      }
      throw new IllegalStateException("no button " + label);
   }

   private static void page(String text) throws Exception {
      Files.writeString(Path.of(TEMP), text);
   }

   /** The Faces page edit.jsp (backing bean orders.edit) with a form and a page input tags:String[]. */
   private void formOnFacesPage() throws Exception {
      // Adds the databinding taglib and a tags page input before "<f:view>", and puts an empty
      // h:form in place of the blank line before "</body>"; each replace changes every occurrence
      // of its marker.
      Files.writeString(Path.of(EDIT), _edit.replace("<f:view>",
            "<%@ taglib uri=\"http://beehive.apache.org/netui/tags-databinding-1.0\" prefix=\"netui-data\"%>\n"
            + "<netui-data:declarePageInput name=\"tags\" type=\"java.lang.String[]\"/>\n<f:view>")
            .replace("\n\n    </body>", "\n      <h:form>\n      </h:form>\n    </body>"));
   }

   @Test
   void inAFormTheChosenTagIsInserted() throws Exception {
      formOnFacesPage();
      // The marker starts right after "<h:form>", so the tag is inserted directly after it, as the
      // expected text shows.
      String text = drop(EDIT, "\n      </h:form>", "backing.comment", "inputText");
      // Exactly one dialog appeared, offering two tags.
      assertEquals(List.of("Choose Tag: inputText, outputText"), _shown);
      assertTrue(text.contains("<h:form><h:inputText value=\"#{backing.comment}\"/>\n      </h:form>"), text);
      assertEquals(Boolean.TRUE, _parameters.get("AbstractActionWithResult.KEY_RESULT"));
   }

   @Test
   void outsideAFormTheDefaultTagIsInsertedWithItsTaglib() throws Exception {
      // The page already declares the databinding taglib, so the only directive expected to be
      // added is the html one, placed after it.
      page("<%@ taglib uri=\"http://beehive.apache.org/netui/tags-databinding-1.0\" prefix=\"netui-data\"%>\n<p>\n</p>\n");
      // No replies are given, so a dialog appearing here would stay open with no answer.
      String text = drop(TEMP, "\n</p>", "page-flow.title");
      assertEquals("<%@ taglib uri=\"http://beehive.apache.org/netui/tags-databinding-1.0\" prefix=\"netui-data\"%>\n"
            + "<%@ taglib uri=\"http://beehive.apache.org/netui/tags-html-1.0\" prefix=\"netui\" %>\n"
            + "<p><netui:span value=\"${pageFlow.title}\"/>\n</p>\n", text);
      // An empty list shows that no dialog appeared.
      assertEquals(List.of(), _shown);
   }

   @Test
   void formTagsFollowThePageKind() throws Exception {
      // a read-only property in a NetUI form: its one choice, the display tag, without a dialog
      assertTrue(drop(LIST, "      <netui:button", "page-flow.title")
            .contains("<netui:span value=\"${pageFlow.title}\"/>      <netui:button"));
      // and the routing dialog built to count the choices is disposed
      assertTrue(Arrays.stream(Display.getCurrent().getShells()).noneMatch(shell -> WizardDriver.controls(shell).stream()
            .anyMatch(c -> RoutingDialog.OK_BUTTON_NAME.equals(c.getData("name")))));
      // a simple repeating property in a Faces form: the select tags
      formOnFacesPage();
      // _shown is still empty from the first drop, so its single entry below also proves that the
      // list page drop showed no dialog.
      assertTrue(drop(EDIT, "\n      </h:form>", "page-input.tags", "selectOneMenu")
            .contains("<h:selectOneMenu value=\"#{pageInput.tags}\"/>\n      </h:form>"));
      assertEquals(List.of("Repeating Property in a Form: Data Display (repeater, table or list), selectManyCheckbox,"
            + " selectManyListbox, selectManyMenu, selectOneMenu, selectOneRadio"), _shown);
   }

   @Test
   void repeatingOrComplexPropertiesGoToTheChosenCommand() throws Exception {
      // The routing dialog gets "Data Grid" chosen; "Cancel" is then pressed in the Data Grid
      // dialog that follows.
      drop(LIST, "\n\n  </netui:body>", "page-input.orders", "Data Grid", "Cancel");
      // One reply is enough, because only the Data Display wizard appears and it gets "Cancel".
      drop(LIST, "\n\n  </netui:body>", "page-flow.currentOrder", "Cancel");
      // This is the second drop's result, since the first drop's map was overwritten.
      assertEquals(Boolean.FALSE, _parameters.get("AbstractActionWithResult.KEY_RESULT"));
      // Both drops were cancelled, so the file on disk still holds its original text.
      assertEquals(_list, read(LIST));
      // a complex property has one choice: the Data Display wizard opens without a routing dialog
      assertEquals(List.of("Repeating or Complex Property: Data Display (repeater, table or list), Data Grid",
            "Data Grid", "Data Display"), _shown);
   }
}
