// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

public class NameValuePairBean {
   private String _name = "";
   private String _value = "";

   public String getName() {
      return _name;
   }

   public void setName(String name) {
      _name = name;
   }

   public String getValue() {
      return _value;
   }

   public void setValue(String value) {
      _value = value;
   }
}
