// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

public class GridCaptionTagBean {
   private String _caption;

   public void setCaption(String caption) {
      _caption = caption;
   }
}
