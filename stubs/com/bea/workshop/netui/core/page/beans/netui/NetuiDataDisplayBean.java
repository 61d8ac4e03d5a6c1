// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.netui;

import com.bea.workshop.netui.core.page.beans.DataDisplayBean;

/** A NetUI data display: netui-data:repeater around netui:span values. */
public class NetuiDataDisplayBean extends DataDisplayBean {
   public NetuiDataDisplayBean() {
      _requiresNetuiDataTaglib = true;
      _requiresNetuiHtmlTaglib = true;
   }
}
