/*
 * Builds the Data Display wizard dialog, or returns null when the JSP has no page flow model,
 * which makes the base command show the model-unavailable dialog.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.ui.jsp.palette.contributors.ExpressionNodePaletteItem;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.DataDisplayWizard;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.DataDisplayWizardDialog;

import java.util.Map;

/**
 * Executes the Data Display wizard
 */
public class DataDisplayWizardCommand extends BaseWizardCommand {
    
    public DataDisplayWizardDialog getNewWizardDialog(Map<Object, Object> params) {
        // don't want to launch the dialog if there isn't a page flow model to reference
        if(!checkModel(getFile(params))) {
            return null;
        }
        
        PaletteItem item = (PaletteItem)params.get(DelegatingCommandDropAction.DelegatingCommandDropActionParameters.EXE_PARAM_PALETTEITEM);
        ExpressionNode expressionNode = null;
        // The expression node is taken only from an ExpressionNodePaletteItem dropped from the
        // palette; any other item, or none, leaves it null.
        if (item instanceof ExpressionNodePaletteItem) {
           expressionNode = ((ExpressionNodePaletteItem)item).getExpressionNode();
        }

        // isFaces and isDragAndDropInForm read _jspFile, which the base execute sets before
        // calling this method.
        return new DataDisplayWizardDialog(DataDisplayWizard.Mode.DataDisplay,
                                            expressionNode, isFaces(params), isDragAndDropInForm(params),
                                            getFile(params));

    }
    
}
