// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.netui;

import com.bea.workshop.netui.core.page.beans.TagText;

/** netui:button. */
public class ButtonBean {
   private String _label;
   private String _type;

   public void setLabel(String label) {
      _label = label;
   }

   public void setType(String type) {
      _type = type;
   }

   public String getTagText(String htmlPrefix) {
      return TagText.tag(htmlPrefix, "button", null, "value", _label, "type", _type);
   }
}
