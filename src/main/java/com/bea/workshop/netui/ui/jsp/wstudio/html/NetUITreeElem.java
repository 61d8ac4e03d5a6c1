package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * Tree document element
 * 
 */
public class NetUITreeElem extends TagElem {
    /** Tag name */
    public static final String TAG_NAME = "tree";

    /**
     * Create an instance with the given document.
     */
    public NetUITreeElem(Document doc) {
        // This element adds no behavior to TagElem. It only names the tree tag.
        super(doc);
    }
}
