// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

public class GridHeaderCellTagBean {
   private String _headerText;

   public void setHeaderText(String headerText) {
      _headerText = headerText;
   }

   public String getTagText(String dataPrefix) {
      return TagText.tag(dataPrefix, "headerCell", null, "headerText", _headerText);
   }
}
