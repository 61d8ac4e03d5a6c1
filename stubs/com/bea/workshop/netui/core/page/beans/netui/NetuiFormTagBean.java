// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.netui;

import com.bea.workshop.netui.core.page.beans.PatternBean;
import com.bea.workshop.netui.core.page.beans.TagText;

/** netui:form with a table row per chosen property, hidden row identifiers and a submit button. */
public class NetuiFormTagBean extends PatternBean {
   private ButtonBean _buttonBean;

   public NetuiFormTagBean() {
      _requiresNetuiHtmlTaglib = true;
   }

   public ButtonBean getButtonBean() {
      return _buttonBean;
   }

   public void setButtonBean(ButtonBean buttonBean) {
      _buttonBean = buttonBean;
   }

   @Override
   public String getTagText() {
      String root = getExpressionNodeBean().getPropertyName();
      StringBuilder rows = new StringBuilder();
      for (String[] field : getFormFields()) {
         String dataSource = root + "." + field[0];
         String input = ROW_ID.equals(field[1]) || READ_ONLY.equals(field[1])
               ? TagText.tag(_netuiHtmlPrefix, "span", null, "value", "${" + dataSource + "}")
               : TagText.tag(_netuiHtmlPrefix, BOOLEAN.equals(field[1]) ? "checkBox" : "textBox", null,
                     "dataSource", dataSource);
         rows.append("\n    <tr>\n        <td>").append(field[0]).append(":</td>\n        <td>").append(input)
               .append("</td>\n    </tr>");
      }
      StringBuilder hidden = new StringBuilder();
      for (String path : getRowIdPaths())
         hidden.append('\n').append(TagText.tag(_netuiHtmlPrefix, "hidden", null, "dataSource", root + "." + path));
      return TagText.tag(_netuiHtmlPrefix, "form", TagText.lines("<table>" + rows + "\n</table>",
            hidden.length() == 0 ? "" : hidden.substring(1), _buttonBean.getTagText(_netuiHtmlPrefix)),
            "action", getActionName());
   }
}
