/*
 * Models text box and hidden tags as edit fields and derives a field type code from the tag name.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.EditFieldElem;

public class NetUIEditFieldElem extends NetUIFormFieldElem implements EditFieldElem {
    public final static String TEXTBOX_TAG_NAME = "textBox"; //$NON-NLS-1$
    public final static String HIDDEN_TAG_NAME = "hidden"; //$NON-NLS-1$

    public NetUIEditFieldElem(Document document) {
        super(document);
    }

    public int getEditFieldType() {
        // A text box whose fixed "password" attribute is true gives 2, otherwise 1. A hidden tag
        // gives 3, and any other tag name gives 1.
        String tagName = getTagDefinition().getName();
        if (tagName.equals(TEXTBOX_TAG_NAME)) {
            if (ElementUtil.getFixedBooleanAttrValue(this, "password")) { //$NON-NLS-1$
                return 2;
            } else {
                return 1;
            }
        } else if (tagName.equals(HIDDEN_TAG_NAME)) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The column count is the value of the tag's size attribute.
     */
    public AttributeValue getColumns() {
        return getAttributeValue("size"); //$NON-NLS-1$
    }
}
