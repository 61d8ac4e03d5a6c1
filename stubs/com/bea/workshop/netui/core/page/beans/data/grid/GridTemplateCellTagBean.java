// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

public class GridTemplateCellTagBean extends GridCellTagBean {
   private String _templateText;

   public void setTemplateText(String templateText) {
      _templateText = templateText;
   }
}
