/*
 * Tag editor for a tree item that edits the _label field as the body of a nested label child tag
 * instead of as an ordinary attribute; every other field gets the default editor.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildAttrBodyEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

public class NetUITreeItemTagEditor extends DefaultTagEditor
{
	private static final String LABEL_FIELD_NAME = "_label";

	public NetUITreeItemTagEditor( DocumentElement elem, TagEditInfo editInfo)
	{
		super(elem, editInfo);
	}

	@Override
	protected AttrEditor
	createFieldEditor(TagAttribute ta)
	{
		if (ta.getName().equals(LABEL_FIELD_NAME)) {
			TagElem tag = (TagElem)getElement();
			// The child is found by the NetUI HTML taglib namespace and the label tag name, and
			// whatever lookup returns is handed to the body editor together with the parent tag.
			TagElem childTag = TagChildAttrBodyEditor.getChildTag(tag, "http://beehive.apache.org/netui/tags-html-1.0", NetUITreeItemElem.TREE_LABEL_TAG_NAME, null);
			return new TagChildAttrBodyEditor(tag, ta, childTag);
		}
		else {
			return super.createFieldEditor(ta);
		}
	}
}
