// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.netui;

import com.bea.workshop.netui.core.page.beans.DataDisplayBean;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.TagText;

import java.util.ArrayList;
import java.util.List;

/** A NetUI data display: netui:span values in HTML, inside a netui-data:repeater for repeating data. */
public class NetuiDataDisplayBean extends DataDisplayBean {
   public NetuiDataDisplayBean() {
      _requiresNetuiHtmlTaglib = true;
   }

   @Override
   public boolean getRequiresNetuiDataTaglib() {
      return getExpressionNodeBean().isRepeatingType();
   }

   @Override
   public String getTagText() {
      ExpressionNodeBean root = getExpressionNodeBean();
      boolean repeating = root.isRepeatingType();
      List<String> labels = new ArrayList<String>();
      List<String> values = new ArrayList<String>();
      for (String[] field : getFields(repeating ? "container.item" : root.getPropertyName())) {
         labels.add(field[0]);
         values.add(TagText.tag(_netuiHtmlPrefix, "span", null, "value", "${" + field[1] + "}"));
      }
      String header = "", item, footer = "";
      String format = getFormatOption();
      if (TABLE.equals(format)) {
         header = "<table border=\"1\">\n    <tr>" + join("<th>", labels, "</th>", "") + "</tr>";
         item = "    <tr>" + join("<td>", values, "</td>", "") + "</tr>";
         footer = "</table>";
      } else if (LABELED_LIST.equals(format)) {
         item = (repeating ? "<p>" : "") + join("", labelled(labels, values), "<br/>", "\n") + (repeating ? "</p>" : "");
      } else if (ORDERED_LIST.equals(format) || UNORDERED_LIST.equals(format)) {
         String list = ORDERED_LIST.equals(format) ? "ol" : "ul";
         header = "<" + list + ">";
         item = repeating ? "    <li>" + join("", values, "", " ") + "</li>" : join("    <li>", values, "</li>", "\n");
         footer = "</" + list + ">";
      } else if (SIMPLE_LIST.equals(format)) {
         item = repeating ? join("", values, "", " ") + "<br/>" : join("", values, "<br/>", "\n");
      } else {
         item = join("", values, "", " ");
      }
      if (!repeating)
         return TagText.lines(header, item, footer);
      return TagText.tag(_netuiDataPrefix, "repeater", TagText.lines(
            header.length() == 0 ? "" : TagText.tag(_netuiDataPrefix, "repeaterHeader", header),
            TagText.tag(_netuiDataPrefix, "repeaterItem", item),
            footer.length() == 0 ? "" : TagText.tag(_netuiDataPrefix, "repeaterFooter", footer)),
            "dataSource", root.getPropertyName());
   }

   private static List<String> labelled(List<String> labels, List<String> values) {
      List<String> out = new ArrayList<String>();
      for (int i = 0; i < labels.size(); i++)
         out.add("<b>" + labels.get(i) + ":</b> " + values.get(i));
      return out;
   }

   /** Each part between before and after, separated by separator ("\n" puts them on lines). */
   private static String join(String before, List<String> parts, String after, String separator) {
      StringBuilder out = new StringBuilder();
      for (String part : parts)
         out.append(out.length() == 0 ? "" : separator).append(before).append(part).append(after);
      return out.toString();
   }
}
