// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import java.util.ArrayList;

public class GridRowsTagBean {
   private ArrayList<GridCellTagBean> _cells;

   public void setCells(ArrayList<GridCellTagBean> cells) {
      _cells = cells;
   }
}
