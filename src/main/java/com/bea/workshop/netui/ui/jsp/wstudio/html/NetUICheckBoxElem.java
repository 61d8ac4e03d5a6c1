/*
 * Models a checkbox tag as a NetUI form field that acts as a checkbox element.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.CheckBoxElem;

public class NetUICheckBoxElem extends NetUIFormFieldElem implements CheckBoxElem{
	public final static String TAG_NAME = "checkBox"; //$NON-NLS-1$
	
	public NetUICheckBoxElem(Document document) {
		super(document);
	}
}
