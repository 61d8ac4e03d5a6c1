/*
 * Tag editor for anchor tags. It hides the value field during wrap inserts and edits the
 * "_parameter" pseudo-field as a list of parameter child tags.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.net.URL;

public class NetUIAnchorTagEditor extends DefaultTagEditor {
	private final static String PARAMS_FIELD_NAME = "_parameter";

	public NetUIAnchorTagEditor(DocumentElement element, TagEditInfo editInfo) {
		super(element, editInfo);
	}

	@Override
	public boolean filterOutField(String fieldName) {
		// When the anchor wraps existing content, the value field is left out; all other fields
		// follow the default filtering.
		if (isWrapInsert() && fieldName.equals("value")) {
			return true;
		}
		return super.filterOutField(fieldName);
	}

	@Override
	protected AttrEditor createFieldEditor(TagAttribute tagAttr) {
		if (tagAttr.getName().equals(PARAMS_FIELD_NAME)) {
			// The NetUI HTML tag library is located by its URI so that parameter child tags can be
			// created from it. If it cannot be found, the default field editor is used.
			URL tagLibUrl = TagFinder.getTagLibUrlByUid(getElement()
					.getDocument(), "http://beehive.apache.org/netui/tags-html-1.0");
			assert (tagLibUrl != null);

			if (tagLibUrl != null) {
				String description = NetUIResourceUtil.getInstance()
						.getMessage(ResourceKeys.baseName(), "taglib.netui.anchor.parameter.desc");
				// Each parameter child is shown by its name and value attributes, along with a
				// localized description.
				return new TagChildrenAttrEditor(getElement(), tagAttr,
						new TagPath(NetUIParameterElem.TAG_NAME), tagLibUrl,
						new String[] { NetUIParameterElem.NAME_ATTR, NetUIParameterElem.VALUE_ATTR }, description);
			}
		}

		return super.createFieldEditor(tagAttr);
	}
}
