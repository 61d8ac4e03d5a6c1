/*
 * Generates the content of a template tag from the template page it names. It reads the page's
 * attribute and section names through the template reader. It appends one setAttribute child per
 * attribute and one ended section child per section, using the template tag's own prefix, and
 * returns the tag wrapped as an insert fragment.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.template;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.Collection;

/**
 * A "tag editor" for the netui:template element.  In addition to regular
 * tag editor behavior, this class also implements "generate tag content" behavior.
 *
 */
public class NetUITemplateTagEditor extends DefaultTagEditor
{
    public NetUITemplateTagEditor( DocumentElement elem, TagEditInfo editInfo) {
        super(elem, editInfo);
    }

	protected DocFragmentElem
	createInsertFragment()
	{
		NetUITemplateElem templateTag = (NetUITemplateElem)getElement();
		Document document = templateTag.getDocument();

		Collection<String> attrNames = TemplateRetriever.getAttributeNames(templateTag);
		for (String attrName : attrNames) {
			NetUISetAttributeElem sa = (NetUISetAttributeElem)document.createTagElement(
				templateTag.getTagPrefix(), NetUISetAttributeElem.TAG_NAME);
			sa.setName(attrName);
			// For an attribute named title the placeholder value is "title (TBD!)"; when the
			// template cannot be read, both name lists are empty and nothing is appended.
			sa.setValue(attrName + " (TBD!)");
			templateTag.appendChild(sa);
		}

		Collection<String> sectionNames = TemplateRetriever.getSectionNames(templateTag);
		for (String sectionName : sectionNames) {
			NetUISectionElem s = (NetUISectionElem)document.createTagElement(
				templateTag.getTagPrefix(), NetUISectionElem.TAG_NAME);
			s.setName(sectionName);
			ElementUtil.appendEndedTag(templateTag, s);
		}

		return new DocFragmentElem(templateTag);
	}
}
