// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.html;

import com.bea.workshop.netui.core.page.beans.PatternBean;
import com.bea.workshop.netui.core.page.beans.TagText;

/** h:form with a panel grid of label and input per chosen property, hidden row identifiers and a command button. */
public class JsfFormTagBean extends PatternBean {
   private CommandButtonBean _commandButtonBean;

   public JsfFormTagBean() {
      _requiresJsfHtmlTaglib = true;
      _requiresJsfCoreTaglib = true; // the command button's f:attribute
   }

   public CommandButtonBean getCommandButtonBean() {
      return _commandButtonBean;
   }

   public void setCommandButtonBean(CommandButtonBean commandButtonBean) {
      _commandButtonBean = commandButtonBean;
   }

   @Override
   public String getTagText() {
      String root = getExpressionNodeBean().getPropertyName();
      StringBuilder grid = new StringBuilder();
      for (String[] field : getFormFields()) {
         String value = "#{" + root + "." + field[0] + "}";
         String tag = ROW_ID.equals(field[1]) || READ_ONLY.equals(field[1]) ? "outputText"
               : BOOLEAN.equals(field[1]) ? "selectBooleanCheckbox" : "inputText";
         grid.append('\n').append(TagText.tag(_jsfHtmlPrefix, "outputText", null, "value", field[0] + ":"))
               .append('\n').append(TagText.tag(_jsfHtmlPrefix, tag, null, "value", value));
      }
      StringBuilder hidden = new StringBuilder();
      for (String path : getRowIdPaths())
         hidden.append('\n').append(TagText.tag(_jsfHtmlPrefix, "inputHidden", null, "value", "#{" + root + "." + path + "}"));
      return TagText.tag(_jsfHtmlPrefix, "form", TagText.lines(
            TagText.tag(_jsfHtmlPrefix, "panelGrid", grid.length() == 0 ? "" : grid.substring(1), "columns", "2"),
            hidden.length() == 0 ? "" : hidden.substring(1),
            _commandButtonBean.getTagText(_jsfHtmlPrefix, _jsfCorePrefix)));
   }
}
