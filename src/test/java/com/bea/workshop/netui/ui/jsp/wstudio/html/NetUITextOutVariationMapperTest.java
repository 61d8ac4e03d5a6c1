/*
 * Checks which view the text-out variation mapper gives each NetUI text-out tag, and whether a
 * bundle change refreshes it. Everything from the html tag onwards is replaced with sample tags: a
 * bundle reference, a literal with an entity, an expression, a tag with no value, and grid header
 * cells. Each view's class and rendering is recorded. The bundle file is then changed on disk and
 * the file checker is run, after which only the bundle-bound view must be made again.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.FileChangeNotifier;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mleditor.DesignCanvas;
import com.m7.wide.mleditor.ElemView;

import host.DesignJob;
import host.ExampleHost;

/** W10: the view that the text-out variation mapper picks for the value, and its refresh on a bundle change. */
class NetUITextOutVariationMapperTest {
   private static final Path BUNDLE = Path.of("example/web/src/orders/messages.properties");

   @Test
   void viewByKindOfValue() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      Document doc = DesignJob.open("example/web/WebContent/orders/list.jsp");
      String text = doc.getText();
      // The text before the html tag, which holds the directives, is kept so that the prefixes
      // still resolve.
      doc.setText(text.substring(0, text.indexOf("<netui:html>")) + "<netui:span value=\"${bundle.orderMessages.title}\"/>"
            + "<netui:label value=\"Tom &amp; Jerry\"/><netui:content value=\"${pageFlow.title}\"/><netui:span/>"
            + "<netui-data:dataGrid dataSource=\"pageInput.orders\" name=\"g\"><netui-data:header>"
            + "<netui-data:headerCell headerText=\"Id\" value=\"${pageFlow.title}\"/><netui-data:headerCell value=\"${pageFlow.title}\"/>"
            + "</netui-data:header></netui-data:dataGrid>");
      DesignCanvas canvas = new DesignCanvas(new EditorPane(doc));
      List<String> views = new ArrayList<>();
      for (NetUITextOutElem e : ElementIteratorUtil.getTags(NetUITextOutElem.class, doc.getRootElement())) {
         ElemView v = canvas.getView(e);
         // A tag that gets no view is recorded as "none".
         views.add(v == null ? "none" : v.getClass().getSimpleName() + " " + v.render());
      }
      // A bundle reference shows the bundle's text and a literal is shown decoded. An expression
      // shows its braced path without the dollar sign. A header cell with headerText shows that
      // text rather than its value.
      assertEquals("[LabelResourceView Orders, AtomicLabelView Tom & Jerry, LabelRefOutView {pageFlow.title}, none, "
            + "AtomicLabelView Id, LabelRefOutView {pageFlow.title}]", views.toString());

      // a change of the bundle file: the host asks each element (fileChanged) and makes the view again
      NetUITextOutElem span = ElementIteratorUtil.getTags(NetUITextOutElem.class, doc.getRootElement()).get(0);
      NetUITextOutElem label = ElementIteratorUtil.getTags(NetUITextOutElem.class, doc.getRootElement()).get(1);
      ElemView spanView = canvas.getView(span);
      ElemView labelView = canvas.getView(label);
      String bundle = Files.readString(BUNDLE);
      try {
         // The bundle file is rewritten and checked inside the try, and the finally restores it
         // even if the check throws.
         Files.writeString(BUNDLE, bundle.replace("title=Orders", "title=All orders"));
         FileChangeNotifier.checkFiles();
      }
      finally {
         Files.writeString(BUNDLE, bundle);
      }
      // The span bound to the bundle gets a new view, while the literal label keeps its old one.
      assertNotSame(spanView, canvas.getView(span));
      assertSame(labelView, canvas.getView(label));
   }
}
