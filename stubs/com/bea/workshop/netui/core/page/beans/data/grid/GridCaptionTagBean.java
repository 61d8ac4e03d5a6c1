// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

public class GridCaptionTagBean {
   private String _caption;

   public void setCaption(String caption) {
      _caption = caption;
   }

   public String getTagText(String dataPrefix) {
      return TagText.tag(dataPrefix, "caption", _caption);
   }
}
