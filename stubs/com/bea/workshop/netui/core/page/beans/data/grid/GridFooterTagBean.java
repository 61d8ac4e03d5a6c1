// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

public class GridFooterTagBean {
   private String _footer;

   public void setFooter(String footer) {
      _footer = footer;
   }

   public String getTagText(String dataPrefix) {
      return TagText.tag(dataPrefix, "footer", _footer);
   }
}
