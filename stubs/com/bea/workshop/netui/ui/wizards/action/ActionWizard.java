// Stand-in for the host IDE: the NetUI UI plug-in's new-action wizard.
package com.bea.workshop.netui.ui.wizards.action;

import org.eclipse.swt.widgets.Shell;

import com.bea.workshop.netui.core.pageflow.beans.ActionBean;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;

public class ActionWizard {
   /** Names of the action-method templates the wizard can write. */
   public static final String BASIC_TEMPLATE = "basic";
   public static final String ADD_ITEM_VIA_CONTROL_TEMPLATE = "addItemViaControl";
   public static final String UPDATE_ITEM_VIA_CONTROL_TEMPLATE = "updateItemViaControl";
   public static final String GET_ITEM_FOR_DISPLAY_TEMPLATE = "getItemForDisplay";

   /**
    * Lets the user add an action to the flow's controller; returns it, or null on cancel. The model
    * fires actionAdded once the action is in. The project passes null for origin and destination.
    */
   public static ActionBean doWizard(Shell shell, IPageFlowModel model, Object origin, Object destination,
         ActionWizardParams params) {
      throw new UnsupportedOperationException("stand-in: new-action wizard that adds an action method to the controller");
   }
}
