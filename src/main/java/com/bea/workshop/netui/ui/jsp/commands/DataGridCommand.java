/*
 * Supplies a GridEditor dialog for the dialog-based insert command, seeded with the expression
 * node of the dropped palette item.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.dialogs.ModelUnavailableDialog;
import com.bea.workshop.netui.ui.jsp.dialogs.BaseJSPDialog;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.GridEditor;
import com.bea.workshop.netui.ui.jsp.palette.contributors.ExpressionNodePaletteItem;

import java.util.Map;

/**
 * Executes the data grid wizard.
 */
public class DataGridCommand extends BaseDialogCommand {
    
    protected BaseJSPDialog getNewDialog(Map<Object, Object> parameters) {
        PaletteItem item = (PaletteItem)parameters.get(DelegatingCommandDropAction.DelegatingCommandDropActionParameters.EXE_PARAM_PALETTEITEM);
        ExpressionNode expressionNode = null;
        // Only an ExpressionNodePaletteItem carries a node; otherwise the editor gets null.
        if (item instanceof ExpressionNodePaletteItem) {
           expressionNode = ((ExpressionNodePaletteItem)item).getExpressionNode();
        }
        
        // don't want to launch the dialog if there isn't a page flow model to reference
        if(PageFlowManager.getPageFlowModel(getFile(parameters)) == null) {
            // When there is no page flow model the user is told so here, and the null return makes
            // BaseDialogCommand.execute stop before inserting anything.
            ModelUnavailableDialog.show();
            return null;
        }
            
        // The node is resolved before the model check but is only used once a model exists.
        return new GridEditor( expressionNode );
        
    }
}
