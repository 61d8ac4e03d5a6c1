/*
 * Common base for the data display wizard pages; it narrows getWizard to DataDisplayWizard so
 * pages reach its bean, file and mode without casting.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages;

import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizardPage;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.DataDisplayWizard;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class BaseDataDisplayWizardPage extends BaseJSPWizardPage
{
    public BaseDataDisplayWizardPage( String pageName, String title, ImageDescriptor titleImage )
    {
        super( pageName, title, titleImage );
    }

    @Override
    public DataDisplayWizard getWizard()
    {
        // With assertions disabled, a wizard of another type fails at the cast with
        // ClassCastException instead.
        assert super.getWizard() instanceof DataDisplayWizard : "getWizard() is not a DataDisplayWizard!";
        return ( DataDisplayWizard )super.getWizard();
    }
}
