// Stand-in for the host IDE: the NetUI UI plug-in's new-action wizard.
package com.bea.workshop.netui.ui.wizards.action;

/** Options of one run of the new-action wizard. */
public class ActionWizardParams {
   private boolean _requireFormBean;
   private String _templateName;

   public void setRequireFormBean(boolean requireFormBean) {
      _requireFormBean = requireFormBean;
   }

   public boolean getRequireFormBean() {
      return _requireFormBean;
   }

   public void setTemplateName(String templateName) {
      _templateName = templateName;
   }
}
