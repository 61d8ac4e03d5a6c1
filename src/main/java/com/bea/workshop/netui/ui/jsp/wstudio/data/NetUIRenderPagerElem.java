package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/**
 * Represents a renderPager element
 */
public class NetUIRenderPagerElem extends TagElem {
    /**
     * Tag name matched by this model. The class adds nothing beyond plain TagElem behaviour.
     */
    public static final String TAG_NAME = "renderPager";
    
    
    /**
     * Constructs a new NetUIRenderPagerElem
     * @param doc the Document which contains the new Element
     */
    public NetUIRenderPagerElem(Document doc) {
      super(doc);
    }
    
}
