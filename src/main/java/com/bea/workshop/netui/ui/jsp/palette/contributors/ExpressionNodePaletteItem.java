/*
 * A palette item that carries an ExpressionNode beside the usual id, label, tooltip, icons and
 * drag command. Code handling a drag can read the node back from the item to know which expression
 * was dropped.
 */
package com.bea.workshop.netui.ui.jsp.palette.contributors;

import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.netui.core.expression.ExpressionNode;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette item with an associated expression. 
 */
public class ExpressionNodePaletteItem extends PaletteItem {

    /**
     * The node is set once in the constructor and never replaced. It may be null, because the
     * constructor does not check it.
     */
    private final ExpressionNode _expressionNode;
 
    public ExpressionNodePaletteItem(String id,
                                     String label,
                                     String toolTipText,
                                     ImageDescriptor smallIcon,
                                     ImageDescriptor largeIcon,
                                     String dragCommandID,
                                     ExpressionNode expressionNode) {
        // dragCommandID names the command the palette runs when this item is dragged. The
        // expression node travels with the item alongside it.
        super(id, label, toolTipText, smallIcon, largeIcon, dragCommandID);
        _expressionNode = expressionNode;
    }
     
    public ExpressionNode getExpressionNode() {
        return _expressionNode;
    }
 
}
