package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.ui.jsp.wizards.form.FormWizard;
import com.bea.workshop.netui.ui.jsp.wizards.form.FormWizardDialog;

import java.util.Map;

/**
 * Executes the create form wizard
 */
public class CreateFormWizardCommand extends BaseWizardCommand {
    
    /**
     * Without a page flow model this returns null, so the base command shows
     * ModelUnavailableDialog. The action and shared flow reference come from the "action" and
     * "key.shared.flow.reference" parameters and are null if absent.
     */
    public FormWizardDialog getNewWizardDialog(Map<Object, Object> params) {
        // don't want to launch the dialog if there isn't a page flow model to reference
        if(!checkModel(getFile(params))) {
            return null;
        }
        
        return new FormWizardDialog(FormWizard.Mode.CreateForm,
                                     (IAction) params.get("action"),
                                     (ISharedFlowReference) params.get("key.shared.flow.reference"),
                                     isFaces(params),
                                     getFile(params));
    }
}
