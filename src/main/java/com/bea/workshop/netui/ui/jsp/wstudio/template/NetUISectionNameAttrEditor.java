/*
 * Offers, for a section tag's name, the section names declared by includeSection tags in the
 * enclosing template's page, sorted alphabetically, and navigates from a name to the matching
 * includeSection tag in that page.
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
 * "section" custom tag.
 *
 */
public class NetUISectionNameAttrEditor extends DefaultAttrEditor
{
	/**
	 * For initializing this attribute editor.
	 */
	public NetUISectionNameAttrEditor(DocumentElement elem, TagAttribute ta) {
		super(elem, ta);
	}

	public Collection
	getEnumeration()
	{
		TagElem tag = (TagElem) getElement();
		// Outside a template tt is null and the reader returns an empty list, so no choices are
		// offered.
		NetUITemplateElem tt = TemplateRetriever.getEnclosingTemplate(tag);
		Collection sectionNames = TemplateRetriever.getSectionNames(tt);
		return CollectionUtil.sort(sectionNames); // so attr values are displayed in alphabetical order
	}

	public boolean
	isNavigable() { return true; }

	public void
	navigateAttr()
	{
		TagElem tag = (TagElem)getElement();
		String sectionName = ElementUtil.getFixedAttrValue(tag, getValue());
		// Without a fixed value the base navigation runs; when the template page has no
		// includeSection of that name nothing opens.
		if (sectionName == null) {
			super.navigateAttr();
			return;
        }

		NetUITemplateElem tt = TemplateRetriever.getEnclosingTemplate(tag);
		NetUIIncludeSectionElem includeSectionTag = TemplateRetriever.getIncludeSectionTag(tt, sectionName);
		if (includeSectionTag != null) {
			new ElemMarker(includeSectionTag).open();
		}
	}
}
