// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import java.util.ArrayList;

/** Base of the row cell beans; href or action and parameters serve the anchor cells. */
public class GridCellTagBean {
   private String _href;
   private String _action;
   private ArrayList<GridParameterTagBean> _parameters;
   private GridFormatTagBean _formatBean;

   public void setHref(String href) {
      _href = href;
   }

   public void setAction(String action) {
      _action = action;
   }

   public void setParameters(ArrayList<GridParameterTagBean> parameters) {
      _parameters = parameters;
   }

   public void setFormatBean(GridFormatTagBean formatBean) {
      _formatBean = formatBean;
   }
}
