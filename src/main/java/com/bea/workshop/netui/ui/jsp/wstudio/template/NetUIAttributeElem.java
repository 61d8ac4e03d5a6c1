/*
 * Models a template page's attribute placeholder tag, whose fixed name the template reader
 * collects as the names a setAttribute tag may use.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class NetUIAttributeElem extends TagElem
{
	private static final String NAME_ATTR = "name";

	public NetUIAttributeElem(Document doc) {
		super(doc); }

	public String getName() {
		return ElementUtil.getFixedAttrValue(this, NAME_ATTR); }
}
