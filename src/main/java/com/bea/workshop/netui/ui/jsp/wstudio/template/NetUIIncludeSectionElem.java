/*
 * Models a template page's includeSection tag, whose fixed name the template reader collects as a
 * section a page using the template may fill.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class NetUIIncludeSectionElem extends TagElem
{
	public static final String TAG_NAME = "includeSection";
	private static final String NAME_ATTR = "name";

	public NetUIIncludeSectionElem(Document doc) {
		super(doc); }

	public String getName() {
		return ElementUtil.getFixedAttrValue(this, NAME_ATTR); }
}
