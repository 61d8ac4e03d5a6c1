/*
 * Models an anchorCell tag as a document element, marked as a grid cell through CellElem.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class NetUIAnchorCellElem extends TagElem implements CellElem 
{
    // The tag name of this element.
    public static final String TAG_NAME = "anchorCell";
    
    public NetUIAnchorCellElem(Document doc) 
    {
        super(doc);
    }
}
