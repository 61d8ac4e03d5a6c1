/*
 * Models a setAttribute tag inside a template tag, with name and value attributes that can be read
 * and set, and it is used when generating template content. Validation adds a non-fatal message
 * when a named tag sits outside any template, or when the template's page declares no attribute
 * placeholder of that name. It then always runs the base validation.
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

public class NetUISetAttributeElem extends TagElem
{
	public static final String TAG_NAME = "setAttribute";
	private static final String NAME_ATTR = "name";
	private static final String VALUE_ATTR = "value";

	public NetUISetAttributeElem(Document doc) {
		super(doc); }

	public String
	getName() {
		return ElementUtil.getFixedAttrValue(this, NAME_ATTR); }

	public void setName(String name) {
		// A null name is passed on as a null attribute value, not as an empty string.
		AttributeValue av = (name != null ? new AttributeValue(name) : null);
		setAttributeValue(NAME_ATTR, av); }

	public String
	getValue() {
		return ElementUtil.getFixedAttrValue(this, VALUE_ATTR); }

	public void setValue(String value) {
		AttributeValue av = (value != null ? new AttributeValue(value) : null);
		setAttributeValue(VALUE_ATTR, av); }

	public void
	validate(List errors)
	{
		String attrName = getName();
		// A tag without a fixed name skips the template checks.
		if (attrName != null) {
			NetUITemplateElem template = TemplateRetriever.getEnclosingTemplate(this);
			if (template == null) {
				errors.add(
					new ElementMessage(
						this, NetUIResourceUtil.getInstance().getMessage(
							ResourceKeys.baseName(), "notInTemplateTag", 
							ElementUtil.qualifiedTagName(this)),
						ElementMessage.WANNABE_ERROR));
			}
			else if (!TemplateRetriever.getAttributeNames(template).contains(attrName)) {
				// For a page declaring attributes title and author, a name of subtitle gets this
				// message, naming the page and subtitle.
				errors.add(
					new ElementMessage(
						this, NetUIResourceUtil.getInstance().getMessage(
							ResourceKeys.baseName(), "invalidTemplateAttrName",
							template.getTemplatePage(), attrName),
						ElementMessage.WANNABE_ERROR));
			}
		}
		super.validate(errors);
	}
}
