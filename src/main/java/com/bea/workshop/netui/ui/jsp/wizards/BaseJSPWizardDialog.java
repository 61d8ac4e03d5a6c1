/*
 * Wraps a BaseJSPWizard in a dialog parented to the active workbench window. It also exposes the
 * wizard's bean and the dialog's protected button bar.
 */
package com.bea.workshop.netui.ui.jsp.wizards;

import com.bea.workshop.netui.core.page.beans.PatternBean;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

public abstract class BaseJSPWizardDialog extends WizardDialog
{   
    public BaseJSPWizardDialog( BaseJSPWizard wizard )
    {
        // Requires an active workbench window at construction time.
        super( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),  
               wizard );
    }
    
    
    public int doWizard()
    {
        // Controls are created before open(), which blocks until the dialog closes and returns its
        // return code.
        create();
        return open();
    }
    
    
    public PatternBean getBean()
    {
        return ((BaseJSPWizard)getWizard()).getBean();
    }
    
    
    public Control getButtonBar2()
    {
        return buttonBar;
    }
}
