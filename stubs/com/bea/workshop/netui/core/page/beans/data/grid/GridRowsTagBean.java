// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

import java.util.ArrayList;

public class GridRowsTagBean {
   private ArrayList<GridCellTagBean> _cells;

   public void setCells(ArrayList<GridCellTagBean> cells) {
      _cells = cells;
   }

   public boolean needsHtmlTaglib() {
      return _cells.stream().anyMatch(GridCellTagBean::needsHtmlTaglib);
   }

   public String getTagText(String dataPrefix, String htmlPrefix) {
      return TagText.tag(dataPrefix, "rows",
            TagText.lines(_cells.stream().map(c -> c.getTagText(dataPrefix, htmlPrefix)).toArray(String[]::new)));
   }
}
