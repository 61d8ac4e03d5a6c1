// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

public class GridConfigurePagerTagBean {
   private String _pageAction;
   private String _pagerFormat;
   private int _pageSize;

   public void setPageAction(String pageAction) {
      _pageAction = pageAction;
   }

   public void setPagerFormat(String pagerFormat) {
      _pagerFormat = pagerFormat;
   }

   public void setPageSize(int pageSize) {
      _pageSize = pageSize;
   }

   public String getTagText(String dataPrefix) {
      return TagText.tag(dataPrefix, "configurePager", null, "pageAction", _pageAction, "pagerFormat",
            _pagerFormat, "pageSize", String.valueOf(_pageSize));
   }
}
