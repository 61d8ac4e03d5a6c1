package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * Parameter tags element
 *
 */
public class NetUIParameterElem extends TagElem {

    /** The name of this element */
    public static final String TAG_NAME = "parameter";

    /** Parameter name attribute */
    public static final String NAME_ATTR = "name";

    /** Parameter value attribute */
    public static final String VALUE_ATTR = "value";

    /**
     * Create an instance with the given document.
     */
    public NetUIParameterElem(Document doc) {
        // This element adds no behavior to TagElem. Its constants give the tag name and the
        // name/value attribute names.
        super(doc);
    }
}
