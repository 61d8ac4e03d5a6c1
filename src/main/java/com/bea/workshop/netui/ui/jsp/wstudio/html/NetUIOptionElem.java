package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;

/**
 * A document element for any element that is an option on a select/group tag.
 * 
 * The label is the tag body (the text between the open/close tag) if not empty,
 * otherwise the label computed by the superclass.
 */
public class NetUIOptionElem extends NetUIFormFieldElem {

    
    /**
     * value attribute
     */
    public static final String VALUE_ATTR = "value";

    /**
     * Creates a new NetUIOptionElem
     * 
     * @param doc
     */
    public NetUIOptionElem(Document doc) {
        super(doc);
    }
    
    // the option's name is its value attribute
    public AttributeValue getName() {
        return getAttributeValue(VALUE_ATTR);
    }

    /**
     * @see com.bea.workshop.netui.ui.jsp.wstudio.html.NetUIFormFieldElem#getLabel()
     */
    @Override
    public String getLabel() {
        // An empty body counts as no body, so the label falls back to the superclass label.
        String text = ElementUtil.getTagText(this);
        if (text != null && text.length() > 0) {
            return text;
        }
        else {
            return super.getLabel();
        }
    }

}
