/*
 * Models a button tag in a NetUI form and resolves three things: the action it names, its visible
 * label and its button type code.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.ButtonElem;

public class NetUIButtonElem extends NetUIFormFieldElem implements ButtonElem {
    public final static String TAG_NAME = "button";
    private final static String VALUE_ATTR = "value";
    private final static String TYPE_ATTR = "type";
    final static String ACTION_ATTR = "action";

    public NetUIButtonElem(Document document) {
        super(document);
    }

    /**
     * Looks up the action attribute in the page flow action map. Returns null when the attribute
     * has no fixed value or names no action.
     */
    public IAction getAction() {
        String actionName = ElementUtil.getFixedAttrValue(this, ACTION_ATTR);
        if (actionName == null) {
            return null;
        }
        return (IAction) NetUIUtil.getPageFlowActions(this.getDocument()).get(actionName);
    }

    @Override
    public String getLabel() {
        // The value attribute is used as the label when present; otherwise the tag's body text is
        // used.
        AttributeValue attrValue = getAttributeValue(VALUE_ATTR);
        if (attrValue != null) {
            return AttrValueUtil.getAttrValueText(attrValue, this);
        }
        return ElementUtil.getTagText(this);
    }

    public int getButtonType() {
        // Matching ignores case: "submit" gives 2, "reset" gives 3, and "button", any other text
        // or a missing attribute gives 1.
        String inputType = ElementUtil.getFixedAttrValue(this, TYPE_ATTR);
        if ("submit".equalsIgnoreCase(inputType)) {
            return 2;
        } else if ("button".equalsIgnoreCase(inputType)) { //$NON-NLS-1$
            return 1;
        } else if ("reset".equalsIgnoreCase(inputType)) { //$NON-NLS-1$
            return 3;
        } else {
            return 1;
        }
    }
}
