// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

import java.util.ArrayList;

public class GridHeaderTagBean {
   private ArrayList<GridHeaderCellTagBean> _headerCells;

   public void setHeaderCells(ArrayList<GridHeaderCellTagBean> headerCells) {
      _headerCells = headerCells;
   }

   public String getTagText(String dataPrefix) {
      return TagText.tag(dataPrefix, "header",
            TagText.lines(_headerCells.stream().map(c -> c.getTagText(dataPrefix)).toArray(String[]::new)));
   }
}
