// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

public class GridImageAnchorCellTagBean extends GridCellTagBean {
   private String _src;

   public void setSrc(String src) {
      _src = src;
   }
}
