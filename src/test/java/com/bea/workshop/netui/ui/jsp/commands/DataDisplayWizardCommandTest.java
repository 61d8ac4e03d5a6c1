/*
 * JUnit tests for the Data Display wizard on the sample list page. The first drives the full
 * wizard with a typed data source and type, a toggled property and the List format, and checks the
 * repeater inserted before the closing body tag. The second builds the wizard directly to see
 * which pages it offers with no node, with a node that has properties and with a simple node, then
 * runs the command as a palette drop of the simple node and checks that a span is inserted at
 * once. The list page is saved per test instance and restored after each test.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.click;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.press;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.toggle;
import static com.bea.workshop.netui.ui.jsp.commands.WizardDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction.DelegatingCommandDropActionParameters;
import com.bea.workshop.netui.core.expression.BasicNetuiDisplayFilter;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.palette.contributors.ExpressionNodePaletteItem;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.DataDisplayWizard;

import host.ExampleHost;
import host.ServerJobs;

/** C2: the Data Display wizard on the sample's NetUI page, driven as a person would. */
class DataDisplayWizardCommandTest {
   private static final String LIST = "example/web/WebContent/orders/list.jsp";
   private static final String END = "\n  </netui:body>";
   /**
    * Saved anew for every test instance, which JUnit creates per test method by default.
    */
   private final Map<Path, String> _saved = WizardDriver.save(LIST);

   /**
    * Exists only to declare the checked exception the field initialiser can throw.
    */
   DataDisplayWizardCommandTest() throws Exception {
   }

   @BeforeAll
   static void start() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
   }

   @AfterEach
   void restore() throws Exception {
      WizardDriver.restore(_saved);
   }

   @Test
   void aRepeaterListOfTheChosenFields() throws Exception {
      // Trace: typing fills the data source page, Next goes to properties, id is toggled, two
      // Nexts pass arrange fields to format, List is clicked, then Finish; the expected repeater
      // then shows only shipped.
      WizardDriver driver = WizardDriver.drive(type("dataSourceText", "pageFlow.orders"),
            type("dataTypeText", "beans.Order[]"), press("Next >"), toggle("id"), press("Next >"), press("Next >"),
            click("List"), press("Finish"));
      String text = WizardDriver.run(DataDisplayWizardCommand.class, LIST, END);
      assertEquals(List.of(), driver.failures());
      assertTrue(text.contains("    </netui:form>\n<netui-data:repeater dataSource=\"pageFlow.orders\">\n"
            + "    <netui-data:repeaterItem>\n"
            + "        <p><b>shipped:</b> <netui:span value=\"${container.item.shipped}\"/><br/></p>\n"
            + "    </netui-data:repeaterItem>\n"
            + "</netui-data:repeater>" + END), text);
   }

   @Test
   void thePagesFollowTheNodeAndASimpleNodeIsFormattedAtOnce() throws Exception {
      IFile file = ServerJobs.file(LIST);
      // Builds the expression tree rooted at pageFlow for the orders controller, whose child nodes
      // are the controller's properties, such as currentOrder and title.
      ExpressionNode pageFlow = ExpressionSvc.get().getExpressionTree(new String[] { "pageFlow" }, "orders.Controller",
            file, ExpressionSvc.ELType.JSP_2_0_EL_TYPE, new BasicNetuiDisplayFilter()).getRootNode();
      ExpressionNode currentOrder = child(pageFlow, "currentOrder"), title = child(pageFlow, "title");
      // No node gives all four pages; currentOrder, an Order with properties, skips the data
      // source page; title, a String, leaves only the format page.
      assertEquals(List.of("DataSourcePage", "SelectPropertiesPage", "ArrangeFieldsPage", "FormatPage"), pages(null, file));
      assertEquals(List.of("SelectPropertiesPage", "ArrangeFieldsPage", "FormatPage"), pages(currentOrder, file));
      assertEquals(List.of("FormatPage"), pages(title, file));

      // One Finish suffices because, with the title node, the wizard has only the format page.
      WizardDriver driver = WizardDriver.drive(press("Finish"));
      // The caret sits at the offset of END, so the inserted text lands just before the closing
      // body tag.
      StructuredTextEditor editor = ExampleHost.openPage(LIST, Files.readString(Path.of(LIST)).indexOf(END));
      Map<Object, Object> parameters = new HashMap<Object, Object>();
      parameters.put("key.jsp.file", file);
      parameters.put(DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR, editor);
      // The palette item carries the title node, which puts the command on the node path instead
      // of the data source page.
      parameters.put(DelegatingCommandDropActionParameters.EXE_PARAM_PALETTEITEM,
            new ExpressionNodePaletteItem("title", "title", null, null, null, null, title));
      Command command = ((ICommandService) PlatformUI.getWorkbench().getAdapter(ICommandService.class))
            .getCommand(DataDisplayWizardCommand.class.getName());
      command.executeWithChecks(new ExecutionEvent(command, parameters, null, null));
      assertEquals(List.of(), driver.failures());
      assertTrue(editor.getText().contains("</netui:form>\n<netui:span value=\"${pageFlow.title}\"/>" + END));
   }

   private static ExpressionNode child(ExpressionNode node, String name) {
      // get throws NoSuchElementException when no child has that property name.
      return node.getChildren().stream().filter(c -> c.getPropertyName().equals(name)).findFirst().get();
   }

   private static List<String> pages(ExpressionNode node, IFile file) {
      List<String> names = new ArrayList<String>();
      // Only the page list is read; the wizard is never opened in a dialog here.
      for (IWizardPage page : new DataDisplayWizard(DataDisplayWizard.Mode.DataDisplay, node, false, false, file).getPages())
         names.add(page.getClass().getSimpleName());
      return names;
   }
}
