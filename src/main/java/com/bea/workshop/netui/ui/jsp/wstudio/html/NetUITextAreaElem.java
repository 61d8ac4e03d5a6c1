package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.TextAreaElem;

/**
 * The design time form field element for the text area tag.
 * 
 * 
 */
public class NetUITextAreaElem extends NetUIFormFieldElem implements
		TextAreaElem {

	/**
	 * Tag name.
	 */
	public static final String TAG_NAME = "textArea";

	/**
	 * Creates a new instance.
	 */
	public NetUITextAreaElem(Document doc) {
		super(doc);
	}

	
	/**
	 * @see com.m7.wide.mldoc.elemkit.TextAreaElem#getColumns()
	 */
	public AttributeValue getColumns() {
		// The TextAreaElem column count is read from the "cols" attribute.
		return getAttributeValue("cols");
	}

	/**
	 * @see com.m7.wide.mldoc.elemkit.TextAreaElem#getRows()
	 */
	public AttributeValue getRows() {
		return getAttributeValue("rows");
	}

}
