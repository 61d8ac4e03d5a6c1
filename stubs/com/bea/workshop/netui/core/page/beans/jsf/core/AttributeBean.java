// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.core;

import com.bea.workshop.netui.core.page.beans.TagText;

/** f:attribute. */
public class AttributeBean {
   private String _name;
   private String _value;

   public void setName(String name) {
      _name = name;
   }

   public void setValue(String value) {
      _value = value;
   }

   public String getTagText(String corePrefix) {
      return TagText.tag(corePrefix, "attribute", null, "name", _name, "value", _value);
   }
}
