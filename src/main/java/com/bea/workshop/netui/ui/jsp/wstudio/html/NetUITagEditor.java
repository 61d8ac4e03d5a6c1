/*
 * Tag editor that gives the field named _format a NetUIFormatAttrEditor bound to the edited
 * element and leaves every other field to the default editor.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * A tag editor that places a specific {@link NetUIFormatAttrEditor} on a
 * <code>_format</code> field.
 */
public class NetUITagEditor extends DefaultTagEditor {
	private static final String FORMAT_FIELD_NAME = "_format";
	
	public NetUITagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}

	protected AttrEditor createFieldEditor(TagAttribute ta) {
		// Exact, case-sensitive match on the field name.
		if (ta.getName().equals(FORMAT_FIELD_NAME)) {
			return new NetUIFormatAttrEditor(getElement(), ta);
		}
		return super.createFieldEditor(ta);
	}
}
