// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

public class GridFooterTagBean {
   private String _footer;

   public void setFooter(String footer) {
      _footer = footer;
   }
}
