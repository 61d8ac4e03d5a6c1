/*
 * Models a template tag as an include element whose include URI is its templatePage attribute, so
 * the inherited include URL resolves to the template file that the template reader parses; the
 * include is marked non-static and content-dependent.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.IncludeElem;

import java.net.URL;

public class NetUITemplateElem extends IncludeElem
{
	public static final String TAG_NAME = "template";
	private static final String TEMPLATE_PAGE_ATTR = "templatePage";

	public NetUITemplateElem(Document doc) {
		super(doc); }

	public String getTemplatePage() {
		return ElementUtil.getFixedAttrValue(this, TEMPLATE_PAGE_ATTR); }

	public URL
	getTemplateUrl() {
		return getIncludeUrl(); }

	public String
	getIncludeUri() {
		return getTemplatePage(); }

	public boolean
	isStaticInclude() { return false; }

	public boolean
	isFileContentDependency() { return true; }
}
