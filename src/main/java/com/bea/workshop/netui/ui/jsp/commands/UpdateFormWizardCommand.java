package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.netui.ui.jsp.wizards.form.FormWizard;
import com.bea.workshop.netui.ui.jsp.wizards.form.FormWizardDialog;

import java.util.Map;

/**
 * Handles the display of the <code>netui:form</code> wizard to update
 * a selected form.
 */
public class UpdateFormWizardCommand extends BaseWizardCommand {
    
    /**
     * Returns null when checkModel rejects the file, so no wizard is shown. Otherwise the wizard
     * opens in UpdateForm mode.
     */
    public FormWizardDialog getNewWizardDialog(Map<Object, Object> parameters) {
        if (!checkModel(getFile(parameters)))
            return null;

        return new FormWizardDialog(FormWizard.Mode.UpdateForm, null, null, isFaces(parameters), getFile(parameters));
    }
    
}
