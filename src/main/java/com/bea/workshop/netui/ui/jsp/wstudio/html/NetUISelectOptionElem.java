package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;

/**
 * A document element for a select option tag.
 */
public class NetUISelectOptionElem extends NetUIFormFieldElem {

    /** The name of this element */
    public static final String TAG_NAME = "selectOption";

    /** Value attribute */
    public static final String VALUE_ATTR = "value";
    /**
     * Create an instance with the given document.
     */
    public NetUISelectOptionElem(Document doc) {
        // The label comes from NetUIFormFieldElem, not from the tag body as in NetUIOptionElem.
        super(doc);
    }

}
