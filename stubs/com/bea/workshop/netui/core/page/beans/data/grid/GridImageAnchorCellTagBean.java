// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

public class GridImageAnchorCellTagBean extends GridCellTagBean {
   private String _src;

   public void setSrc(String src) {
      _src = src;
   }

   public String getTagText(String dataPrefix, String htmlPrefix) {
      return TagText.tag(dataPrefix, "imageAnchorCell", body(htmlPrefix), "action", _action, "href", _href, "src", _src);
   }
}
