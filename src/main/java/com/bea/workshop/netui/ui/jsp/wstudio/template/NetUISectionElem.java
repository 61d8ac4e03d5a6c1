/*
 * Models a section tag inside a template tag, with a name that can be read and set. Validation
 * adds a non-fatal message when a named section sits outside any template, or when the template's
 * page declares no includeSection of that name, then runs the base validation.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

public class NetUISectionElem extends TagElem
{
	public static final String TAG_NAME = "section";
	private static final String NAME_ATTR = "name";

	public NetUISectionElem(Document doc) {
		super(doc); }

	public String getName() {
		return ElementUtil.getFixedAttrValue(this, NAME_ATTR); }

	public void setName(String name) {
		AttributeValue av = (name != null ? new AttributeValue(name) : null);
		setAttributeValue(NAME_ATTR, av); }

	public void
	validate(List errors)
	{
		String sectionName = getName();
		// An unnamed section skips the template checks; only the base validation applies.
		if (sectionName != null) {
			NetUITemplateElem template = TemplateRetriever.getEnclosingTemplate(this);
			if (template == null) {
				errors.add(
					new ElementMessage(
						this, NetUIResourceUtil.getInstance().getMessage(
							ResourceKeys.baseName(), "notInTemplateTag", 
							ElementUtil.qualifiedTagName(this)),
						ElementMessage.WANNABE_ERROR));
			}
			else if (!TemplateRetriever.getSectionNames(template).contains(sectionName)) {
				// For a template page declaring sections header and body, a section named footer
				// gets this message, naming the page and footer.
				errors.add(
					new ElementMessage(
						this, NetUIResourceUtil.getInstance().getMessage(
							ResourceKeys.baseName(), "invalidTemplateSectionName",
							template.getTemplatePage(), sectionName),
						ElementMessage.WANNABE_ERROR));
			}
		}
		super.validate(errors);
	}
}
