/*
 * Models a caption tag as a plain document element with only its tag name added.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class NetUICaptionElem extends TagElem
{
    // The tag name of this element.
    public static final String TAG_NAME = "caption";
    
    public NetUICaptionElem(Document doc)
    {
        super(doc);
    }
}
