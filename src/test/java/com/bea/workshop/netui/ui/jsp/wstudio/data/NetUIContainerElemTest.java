/*
 * Tests the variables that tags declare: a container variable for data grid, repeater and select,
 * with its item type taken from the data source, and an actionForm for the form. It also tests the
 * models of edit fields, buttons and options. Extra tags are inserted before the page's first
 * button, and then tags of each class are read from the root element and indexed in the order the
 * lookup gives.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUIButtonElem;
import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUIEditFieldElem;
import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUIFormElem;
import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUIOptionElem;
import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUISelectElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.Variable;

import host.DesignJob;
import host.ExampleHost;

/** W14: the container variable of data grid, repeater and select; the form's actionForm; the field models. */
class NetUIContainerElemTest {
   /**
    * Formats each declared variable as "name: type [field: type, ...]", with the fields' list
    * written by List.toString. For example: "container: NetUI Container [index: int, item:
    * beans.Order]".
    */
   private static String vars(DocumentElement e) {
      List<String> vars = new ArrayList<>();
      for (int i = 0; i < e.getCountVariables(); i++) {
         Variable v = e.getVariable(i);
         List<String> fields = new ArrayList<>();
         for (DataType.Field f : v.getType().getDisplayFields())
            fields.add(f.getName() + ": " + f.getType().getName());
         vars.add(v.getName() + ": " + v.getType().getName() + " " + fields);
      }
      return vars.toString();
   }

   @Test
   void containerFormAndFieldModels() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      Document doc = DesignJob.open("example/web/WebContent/orders/list.jsp");
      // The zero-length replace inserts, before the first button, a repeater over the String title
      // and two selects, one with an EL options source and one with the bare name orders. It also
      // inserts a password text box of size 9, a hidden field and a Reset button.
      doc.replace(doc.getText().indexOf("<netui:button"), 0, "<netui-data:repeater dataSource=\"pageFlow.title\"/>"
            + "<netui:select optionsDataSource=\"${pageInput.orders}\"/><netui:select optionsDataSource=\"orders\"/>"
            + "<netui:textBox password=\"true\" size=\"9\"/><netui:hidden/><netui:button type=\"Reset\"/>");
      // The grid's item type is the element type of its data source array.
      assertEquals("[container: NetUI Container [index: int, item: beans.Order]]",
            vars(ElementIteratorUtil.getTags(NetUIDataGridElem.class, doc.getRootElement()).get(0)));
      List<NetUIRepeaterElem> repeaters = ElementIteratorUtil.getTags(NetUIRepeaterElem.class, doc.getRootElement());
      assertEquals("[container: NetUI Container [index: int, item: beans.LineItem]]", vars(repeaters.get(0)));
      // The inserted repeater's source is a String, not an array, so its item has the unspecified
      // type.
      assertEquals("[container: NetUI Container [index: int, item: " + DataType.getUnspecifiedType().getName() + "]]",
            vars(repeaters.get(1)));
      List<NetUISelectElem> selects = ElementIteratorUtil.getTags(NetUISelectElem.class, doc.getRootElement());
      assertEquals("[container: NetUI Container [index: int, item: beans.Order]]", vars(selects.get(0)));
      // The second select, whose options source is the bare name orders, declares no container
      // variable.
      assertEquals("[]", vars(selects.get(1)), "a select's options data source is an expression");
      assertEquals("[actionForm: beans.Order [customer: beans.Customer, id: int, items: beans.LineItem[], shipped: boolean]]",
            vars(ElementIteratorUtil.getTags(NetUIFormElem.class, doc.getRootElement()).get(0)));

      List<NetUIEditFieldElem> fields = ElementIteratorUtil.getTags(NetUIEditFieldElem.class, doc.getRootElement());
      // The expected text reads the first field as actionForm.id with type 1, the second as no
      // value ref, type 2 and columns 9 from size, and the third as no value ref, type 3 and no
      // columns. The " null" after the first field is literal text in the expression, not a
      // getter.
      assertEquals("actionForm.id 1 null, null 2 9, null 3 null", fields.get(0).getValueRef() + " " + fields.get(0).getEditFieldType()
            + " null, " + fields.get(1).getValueRef() + " " + fields.get(1).getEditFieldType() + " " + fields.get(1).getColumns().getString()
            + ", " + fields.get(2).getValueRef() + " " + fields.get(2).getEditFieldType() + " " + fields.get(2).getColumns());
      List<NetUIButtonElem> buttons = ElementIteratorUtil.getTags(NetUIButtonElem.class, doc.getRootElement());
      // The first button has an empty label and type 3, and the second the label Update and type
      // 1.
      assertEquals(" 3, Update 1", buttons.get(0).getLabel() + " " + buttons.get(0).getButtonType() + ", "
            + buttons.get(1).getLabel() + " " + buttons.get(1).getButtonType());
      assertEquals("Urgent", ElementIteratorUtil.getTags(NetUIOptionElem.class, doc.getRootElement()).get(0).getLabel());
   }
}
