// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.netui;

import com.bea.workshop.netui.core.page.beans.PatternBean;

/** netui:form with a field per selected property and a submit button. */
public class NetuiFormTagBean extends PatternBean {
   private ButtonBean _buttonBean;

   public NetuiFormTagBean() {
      _requiresNetuiHtmlTaglib = true;
   }

   public ButtonBean getButtonBean() {
      return _buttonBean;
   }

   public void setButtonBean(ButtonBean buttonBean) {
      _buttonBean = buttonBean;
   }
}
