// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.html;

import com.bea.workshop.netui.core.page.beans.DataDisplayBean;
import com.bea.workshop.netui.core.page.beans.TagText;

import java.util.List;

/**
 * A JSF data display: h:outputText values, in an h:dataTable (var "item") for repeating data; the
 * table or the labeled list (an h:panelGrid of label and value).
 */
public class JsfDataDisplayBean extends DataDisplayBean {
   public JsfDataDisplayBean() {
      _requiresJsfHtmlTaglib = true;
   }

   /** The column headers of a table of repeating data are f:facet tags. */
   @Override
   public boolean getRequiresJsfCoreTaglib() {
      return getExpressionNodeBean().isRepeatingType() && TABLE.equals(getFormatOption());
   }

   @Override
   public String getTagText() {
      boolean repeating = getExpressionNodeBean().isRepeatingType();
      String root = getExpressionNodeBean().getPropertyName();
      List<String[]> fields = getFields(repeating ? "item" : root);
      StringBuilder body = new StringBuilder(), values = new StringBuilder();
      for (String[] field : fields) {
         String label = text(field[0]), value = text("#{" + field[1] + "}");
         if (repeating && TABLE.equals(getFormatOption()))
            body.append('\n').append(TagText.tag(_jsfHtmlPrefix, "column", TagText.lines(
                  TagText.tag(_jsfCorePrefix, "facet", label, "name", "header"), value)));
         else if (TABLE.equals(getFormatOption())) { // a row of labels, then a row of values
            body.append('\n').append(label);
            values.append('\n').append(value);
         } else
            body.append('\n').append(label).append('\n').append(value);
      }
      body.append(values);
      String content = body.substring(1);
      if (!(repeating && TABLE.equals(getFormatOption())))
         content = TagText.tag(_jsfHtmlPrefix, "panelGrid", content, "columns",
               TABLE.equals(getFormatOption()) ? String.valueOf(fields.size()) : "2");
      if (!repeating)
         return content;
      if (!TABLE.equals(getFormatOption()))
         content = TagText.tag(_jsfHtmlPrefix, "column", content);
      return TagText.tag(_jsfHtmlPrefix, "dataTable", content, "value", "#{" + root + "}", "var", "item");
   }

   private String text(String value) {
      return TagText.tag(_jsfHtmlPrefix, "outputText", null, "value", value);
   }
}
