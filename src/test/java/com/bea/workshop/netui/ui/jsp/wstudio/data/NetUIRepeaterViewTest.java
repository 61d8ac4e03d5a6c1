/*
 * Checks how NetUI repeater tags render on the design canvas. The example list page is opened and
 * edited in memory: its existing repeater gains a header, and a plain repeater with no header,
 * item or footer tags is put before the form. Each repeater's view is then rendered and compared
 * with the expected markup.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mleditor.DesignCanvas;

import host.DesignJob;
import host.ExampleHost;

/** W12: the repeater's design view: header, item and footer content, else the children as written. */
class NetUIRepeaterViewTest {
   @Test
   void structuredAndPlainRepeaters() throws Exception {
      // The plug-in is started only when no earlier test in this run has started it.
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      Document doc = DesignJob.open("example/web/WebContent/orders/list.jsp");
      int end = doc.getText().indexOf("</netui-data:repeater>");
      // The header is inserted just before the first closing repeater tag, so it lands last inside
      // the existing repeater. The render below still shows it before the item content.
      doc.replace(end, 0, "<netui-data:repeaterHeader><b>2</b></netui-data:repeaterHeader>");
      // The offset is searched again because the header insert has already shifted the text after
      // it.
      doc.replace(doc.getText().indexOf("<netui:form"), 0, "<netui-data:repeater dataSource=\"pageInput.orders\">"
            + "<i><netui:span value=\"${container.item.id}\"/></i> ${container.index}</netui-data:repeater>");
      DesignCanvas canvas = new DesignCanvas(new EditorPane(doc));
      // The structured repeater renders its header content first, then the item template, inside
      // the list markup.
      assertEquals("<ul><b>2</b><li>{container.item.product}</li></ul>",
            canvas.getView(ElementIteratorUtil.getTags(NetUIRepeaterElem.class, doc.getRootElement()).get(0)).render());
      // The plain repeater renders its children as written: the span becomes its braced
      // expression, and the bare ${container.index} text is left unchanged.
      assertEquals("<i>{container.item.id}</i> ${container.index}",
            canvas.getView(ElementIteratorUtil.getTags(NetUIRepeaterElem.class, doc.getRootElement()).get(1)).render());
   }
}
