// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

public class GridAnchorCellTagBean extends GridCellTagBean {
   private String _value;

   public void setValue(String value) {
      _value = value;
   }
}
