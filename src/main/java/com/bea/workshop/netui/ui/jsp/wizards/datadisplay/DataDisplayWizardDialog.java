/*
 * Wraps a new DataDisplayWizard, built from the same arguments, in the base JSP wizard dialog.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay;

import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizardDialog;

import org.eclipse.core.resources.IFile;

public class DataDisplayWizardDialog extends BaseJSPWizardDialog
{
    public DataDisplayWizardDialog( DataDisplayWizard.Mode mode, ExpressionNode node, boolean isFaces, boolean isInForm, IFile file )
    {
        super( new DataDisplayWizard( mode, node, isFaces, isInForm, file ) );
    }
}
