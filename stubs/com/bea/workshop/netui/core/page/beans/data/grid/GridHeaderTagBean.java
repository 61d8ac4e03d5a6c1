// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import java.util.ArrayList;

public class GridHeaderTagBean {
   private ArrayList<GridHeaderCellTagBean> _headerCells;

   public void setHeaderCells(ArrayList<GridHeaderCellTagBean> headerCells) {
      _headerCells = headerCells;
   }
}
