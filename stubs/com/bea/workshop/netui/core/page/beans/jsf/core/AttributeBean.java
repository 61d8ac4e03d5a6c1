// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.core;

public class AttributeBean {
   private String _name;
   private String _value;

   public void setName(String name) {
      _name = name;
   }

   public void setValue(String value) {
      _value = value;
   }
}
