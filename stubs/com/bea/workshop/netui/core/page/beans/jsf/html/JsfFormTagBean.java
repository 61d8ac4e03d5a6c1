// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.jsf.html;

import com.bea.workshop.netui.core.page.beans.PatternBean;

/** h:form with a field per selected property and a command button. */
public class JsfFormTagBean extends PatternBean {
   private CommandButtonBean _commandButtonBean;

   public JsfFormTagBean() {
      _requiresJsfHtmlTaglib = true;
   }

   public CommandButtonBean getCommandButtonBean() {
      return _commandButtonBean;
   }

   public void setCommandButtonBean(CommandButtonBean commandButtonBean) {
      _commandButtonBean = commandButtonBean;
   }
}
