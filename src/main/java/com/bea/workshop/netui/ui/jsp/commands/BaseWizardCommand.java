/*
 * Runs a wizard to collect a PatternBean, then hands it to the shared insert path. execute stores
 * the file and page and asks the subclass for a wizard dialog. It calls the inherited execute only
 * when a dialog is returned; otherwise it shows ModelUnavailableDialog and stops without inserting
 * or recording a result.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.netui.core.page.beans.PatternBean;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.dialogs.ModelUnavailableDialog;
import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizardDialog;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.PlatformUI;

/**
 * Base class for commands that display a wizard.
 */
public abstract class BaseWizardCommand extends BaseNetuiJspCommand {
    protected BaseJSPWizardDialog _wizardDialog;

    
    protected abstract BaseJSPWizardDialog getNewWizardDialog(Map<Object, Object> params);
    
    protected PatternBean getBean() {
        if (_wizardDialog == null) {
            return null;
        }

        int result = _wizardDialog.doWizard();

        // Any result other than OK yields null, which the inherited execute treats as a cancel.
        return result == Dialog.OK ? _wizardDialog.getBean() : null;
    }
    
    public Object execute(ExecutionEvent event) throws ExecutionException {
        Map<Object, Object> parameters = event.getParameters();

        _jspFile = getFile(parameters);
        _workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

        _wizardDialog  = getNewWizardDialog(parameters);
        if(_wizardDialog == null) {
            ModelUnavailableDialog.show();
            return null;
        }

        return super.execute(event);
    }

    protected boolean checkModel(final IFile jspFile) {
        // True when a page flow model exists for the file; subclasses call it before building a
        // wizard.
        return PageFlowManager.getPageFlowModel(jspFile) != null;
    }
}
