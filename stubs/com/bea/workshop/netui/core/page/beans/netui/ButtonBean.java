// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.netui;

public class ButtonBean {
   private String _label;
   private String _type;

   public void setLabel(String label) {
      _label = label;
   }

   public void setType(String type) {
      _type = type;
   }
}
