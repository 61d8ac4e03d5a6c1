/*
 * Serves as the base wizard page. It revalidates whenever it becomes visible and tags its widgets
 * with names as its control is set. Subclasses implement validate and setNames. The updateState
 * methods set the message and the page-complete flag together.
 */
package com.bea.workshop.netui.ui.jsp.wizards;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

public abstract class BaseJSPWizardPage extends WizardPage
{
    protected abstract void setNames();
    protected abstract void validate();
    
    public BaseJSPWizardPage( String pageName, String title, ImageDescriptor titleImage )
    {
        super( pageName, title, titleImage );
    }
    
    
    @Override
    public void setVisible( boolean visible )
    {
        if ( visible == true )
        {
            // Validation runs before the page is shown, so the message and the Next/Finish state
            // are current when the page appears.
            validate();
        }
        
        super.setVisible( visible );
    }
    
    
    @Override
    protected void setControl( Control control )
    {
        // Names are assigned before the control is handed to the superclass.
        setNames();
        super.setControl( control );
    }
    
    
    protected void updateState( boolean complete )
    {
        // An empty message of type NONE clears any warning or error shown earlier.
        setMessage( "", NONE );
        setPageComplete( complete );
    }
    
    
    protected void updateState( String message, int type, boolean complete )
    {
        setMessage( message, type );
        setPageComplete( complete );
    }
    
    
    protected void setName( Widget widget, String name )
    {
        // The name is stored as widget data under the key "name".
        widget.setData( "name", name );
    }
    
    
    protected void showPage( IWizardPage page, IWizardPage previousPage )
    {
        getContainer().showPage( page );
        // The previous page is set after showing, so Back returns to previousPage rather than to
        // the wizard's default order.
        page.setPreviousPage( previousPage );
    }
    
    
    protected Control getButtonBar()
    {
        // The wizard's button bar is only reachable through the dialog.
        IWizardContainer wc = getWizard().getContainer();
        // The button bar is reachable only through BaseJSPWizardDialog, so this page must be
        // hosted in that dialog.
        assert wc instanceof BaseJSPWizardDialog;
        return ((BaseJSPWizardDialog)wc).getButtonBar2();
    }
}
