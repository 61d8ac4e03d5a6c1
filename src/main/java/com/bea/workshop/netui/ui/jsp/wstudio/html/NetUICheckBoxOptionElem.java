/*
 * Models a checkbox option tag as an option element.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;

public class NetUICheckBoxOptionElem extends NetUIOptionElem{
	public final static String TAG_NAME = "checkBoxOption"; //$NON-NLS-1$
	
	public NetUICheckBoxOptionElem(Document document) {
		super(document);
	}
}
