// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.html;

import com.bea.workshop.netui.core.page.beans.TagText;
import com.bea.workshop.netui.core.page.beans.jsf.core.AttributeBean;

import java.util.ArrayList;
import java.util.List;

/** h:commandButton, with its f:attribute children. */
public class CommandButtonBean {
   private String _label;
   private String _actionName;
   private final List<AttributeBean> _attributes = new ArrayList<AttributeBean>();

   public void setLabel(String label) {
      _label = label;
   }

   public void setActionName(String actionName) {
      _actionName = actionName;
   }

   public void addAttribute(AttributeBean attribute) {
      _attributes.add(attribute);
   }

   public String getTagText(String htmlPrefix, String corePrefix) {
      String[] attributes = new String[_attributes.size()];
      for (int i = 0; i < attributes.length; i++)
         attributes[i] = _attributes.get(i).getTagText(corePrefix);
      return TagText.tag(htmlPrefix, "commandButton", TagText.lines(attributes), "action", _actionName, "value", _label);
   }
}
