// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.html;

import com.bea.workshop.netui.core.page.beans.DataDisplayBean;

/** A JSF data display (h:dataTable or a list of h:outputText). */
public class JsfDataDisplayBean extends DataDisplayBean {
   public JsfDataDisplayBean() {
      _requiresJsfHtmlTaglib = true;
   }
}
