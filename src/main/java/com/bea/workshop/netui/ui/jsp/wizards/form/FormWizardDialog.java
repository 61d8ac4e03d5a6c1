/*
 * Puts the form wizard in a dialog: the constructor builds a FormWizard from the mode, action,
 * shared flow reference, Faces flag and JSP file, and hands it to the base wizard dialog.
 */
package com.bea.workshop.netui.ui.jsp.wizards.form;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizardDialog;

import org.eclipse.core.resources.IFile;

public class FormWizardDialog extends BaseJSPWizardDialog
{
    public FormWizardDialog(FormWizard.Mode mode, IAction action, ISharedFlowReference sharedFlowRef, boolean isFaces, IFile jspFile)
    {
        super(new FormWizard(mode, action, sharedFlowRef, isFaces,jspFile));
    }

}
