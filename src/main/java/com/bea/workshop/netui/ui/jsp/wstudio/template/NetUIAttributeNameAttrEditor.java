/*
 * Offers, for a setAttribute tag's name, the attribute names declared in the enclosing template's
 * page, and navigates from a name to the matching attribute tag in that page. Both paths first
 * find the enclosing template tag and then ask the template reader, which parses and caches the
 * template file.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.m7.util.CollectionUtil;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

import java.util.Collection;

/**
 * Attribute editor for handling the "name" attribute of a
 * "setAttribute" custom tag.
 *
 */
public class NetUIAttributeNameAttrEditor extends DefaultAttrEditor
{
	/**
	 * For initializing this attribute editor.
	 */
	public NetUIAttributeNameAttrEditor(DocumentElement elem, TagAttribute ta) {
		super(elem, ta);
	}

	public Collection
	getEnumeration()
	{
		TagElem tag = (TagElem) getElement();
		// Outside a template tt is null and the reader returns an empty list, so no choices are
		// offered.
		NetUITemplateElem tt = TemplateRetriever.getEnclosingTemplate(tag);
		Collection attrNames = TemplateRetriever.getAttributeNames(tt);
		return CollectionUtil.sort(attrNames); // so attr values are displayed in alphabetical order
	}

	public boolean
	isNavigable() { return true; }

	public void
	navigateAttr()
	{
		TagElem tag = (TagElem)getElement();
		String attrName = ElementUtil.getFixedAttrValue(tag, getValue());
		// Without a fixed value the base navigation runs; when the template page has no attribute
		// tag of that name nothing opens.
		if (attrName == null) {
			super.navigateAttr();
			return;
        }

		NetUITemplateElem tt = TemplateRetriever.getEnclosingTemplate(tag);
		NetUIAttributeElem attrTag = TemplateRetriever.getAttributeTag(tt, attrName);
		if (attrTag != null) {
			new ElemMarker(attrTag).open();
        }
	}
}
