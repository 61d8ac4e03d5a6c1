/*
 * Edits a tree tag's items as a read-only summary plus a custom dialog. The text shown is built
 * from the labels of the tag's tree item children each time the component value is set, so the
 * stored attribute string is ignored. Editing happens in a dialog holding an element tree panel
 * that lists and creates only tree item children. On OK the modified tag goes to the tag editor
 * rather than being returned as an attribute value.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.treetagedit.ElementTreePanel;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class NetUITreeItemsAttrEditor extends DefaultAttrEditor
{
	public NetUITreeItemsAttrEditor( DocumentElement elem, TagAttribute ta) {
		super(elem, ta);
	}

	public JComponent
	createEditorComponent()
	{
		JComponent comp = super.createEditorComponent();
		// Outside table editing the text field is made read-only because its content is a derived
		// summary; in a table the base component is left as created.
		if (!isTableEditing() && comp instanceof JTextField) {
			((JTextField)comp).setEditable(false);
		}

		return comp;
	}

	protected void
	setEditorComponentValue(String valueStr)
	{
		TagElem tag = (TagElem)getElement();
		// valueStr is not used: for items labelled A and B the field shows "A, B", and with no
		// items it shows an empty string.
		StringBuffer buf = new StringBuffer();
		List treeItems = ElementIteratorUtil.getTags(NetUITreeItemElem.class, tag);
		for (Iterator iter = treeItems.iterator(); iter.hasNext(); ) {
			NetUITreeItemElem elem = (NetUITreeItemElem)iter.next();
			if (buf.length() > 0) {
				buf.append(", ");
			}
			buf.append(elem.getLabel());
		}
		super.setEditorComponentValue(buf.toString());
	}

	public boolean
	hasCustomEditor()
	{
		// The dialog hands its result to the tag editor, so it is offered only in the tag dialog.
		return !isTableEditing();
	}

	public AttributeValue
	customEdit()
	{
		ElementTreePanel panel = new ElementTreePanel((TagElem)getElement())
		{
			protected List getChildren(TagElem tag){
				return ElementIteratorUtil.getTags(NetUITreeItemElem.class, tag);
			}

			protected TagElem createTagElem(TagElem tag){
				return (NetUITreeItemElem)DocumentUtil.createTagByUniqueId(tag.getDocument(), 
					"http://beehive.apache.org/netui/tags-html-1.0", NetUITreeItemElem.TAG_NAME);
			}

			protected String getFilterGroupName() { return null; }
		};
		OkDialog dlg = new OkDialog(NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), "taglib.netui.tree.treeItems"));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		dlg.addCenter(panel);
		dlg.pack();
		dlg.setVisible(true);

		// Cancelling leaves the tag unchanged and returns no value.
		if (dlg.isCancelled()) { return null; }
		
		TagElem modifiedTag = panel.getModifiedTag();		
		getTagEditor().elementChanged(modifiedTag, true);

		// The tag itself has been updated; no attribute value is set here.
		return null;
	}
}
