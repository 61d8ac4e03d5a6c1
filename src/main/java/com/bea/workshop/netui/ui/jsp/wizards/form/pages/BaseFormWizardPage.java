package com.bea.workshop.netui.ui.jsp.wizards.form.pages;

import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizardPage;
import com.bea.workshop.netui.ui.jsp.wizards.form.FormWizard;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Base for the pages of FormWizard, giving them typed access to the wizard.
 */
public abstract class BaseFormWizardPage extends BaseJSPWizardPage
{

    public BaseFormWizardPage(String pageName, String title, ImageDescriptor titleImage)
    {
        super(pageName, title, titleImage);
    }


    /**
     * Convenient override of getWizard so that it doesn't have to be casted every time
     * it is used.
     */
    @Override
    public FormWizard getWizard()
    {
        // With assertions disabled, a wrong wizard type surfaces as a ClassCastException from the
        // cast.
        assert super.getWizard() instanceof FormWizard : "getWizard() is not a FormWizard!";
        return (FormWizard) super.getWizard();
    }

}
