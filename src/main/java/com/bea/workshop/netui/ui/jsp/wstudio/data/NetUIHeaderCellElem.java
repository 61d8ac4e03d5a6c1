/*
 * Header cell for a data grid: it reads its text from the headerText attribute when that attribute
 * is set, and otherwise from the text attribute the inherited text-output element uses.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUITextOutElem;
import com.m7.wide.mldoc.Document;

public class NetUIHeaderCellElem extends NetUITextOutElem implements CellElem{
	public static final String TAG_NAME = "headerCell";
    private static final String HEADER_TEXT_ATTR = "headerText";
	
    public NetUIHeaderCellElem(Document doc) {
		super(doc);
	}
	protected String getTextAttrName() {
		if (getAttributeValue(HEADER_TEXT_ATTR) != null)
		  return HEADER_TEXT_ATTR;
		else
		  return super.getTextAttrName();		
	}
	

}
