/*
 * Represents a tree item tag whose label is the text of its first nested label child, or the
 * item's own text when it has none; the tree attribute editor joins these labels into a summary.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.jstudio.tags.treetagedit.LabelElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

public class NetUITreeItemElem extends TagElem implements LabelElem
{
	public static final String TAG_NAME = "treeItem";
	public static final String TREE_LABEL_TAG_NAME = "treeLabel";
	public static final String TREE_CONTENT_TAG_NAME = "treeContent";

	public NetUITreeItemElem(Document doc)
	{
		super(doc);
	}

	public String
	getLabel()
	{
		// Only the first label child counts; with a null or empty list the whole item's text is
		// used instead.
		List items = ElementIteratorUtil.getTags(TREE_LABEL_TAG_NAME, this, TagElem.class);
		if (items != null && items.size() > 0)
		{
			TagElem elem = (TagElem)items.get(0);
			return ElementUtil.getTagText(elem);
		}
		else
		{
			return ElementUtil.getTagText(this);
		}
	}
}
