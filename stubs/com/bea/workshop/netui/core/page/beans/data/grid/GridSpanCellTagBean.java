// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

public class GridSpanCellTagBean extends GridCellTagBean {
   private String _value;

   public void setValue(String value) {
      _value = value;
   }

   public String getTagText(String dataPrefix, String htmlPrefix) {
      return TagText.tag(dataPrefix, "spanCell", body(htmlPrefix), "value", _value);
   }
}
