package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.jstudio.tags.AttrBinder;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditorEvent;

import java.util.Iterator;
import java.util.List;

/**
 * A custom tag editor which has support for editing the label of a tag.
 * 
 */
public class NetUIOptionTagEditor extends DefaultTagEditor {
	
	/**
	 * A pseudo-field bound to the tag body rather than an attribute. It is matched
	 * case-insensitively.
	 */
	private static final String LABEL_FIELD_NAME = "_label";

	/**
	 * Creates a new instance.
	 * 
	 * @param elem The element being edited
	 * @param editInfo The TagEditInfo object contains XML definitions for this tag
	 */
	public NetUIOptionTagEditor(DocumentElement elem, TagEditInfo editInfo) {
		super(elem, editInfo);
	}

	/**
	 * Initializes the tag editor's fields, filling the label field from the tag.
	 */
	protected void initFields() {
		super.initFields();

		// set the value for the label field to current tag content
		List names = getAttrNames();
		Iterator iter = names.iterator();
		while (iter.hasNext()) {
			String name = (String) iter.next();
			// The loop does not stop at the first match, so every name that matches gets the body
			// text.
			if (LABEL_FIELD_NAME.equalsIgnoreCase(name)) {
				AttrEditor attrEditor = getAttrEditor(name);
				assert attrEditor != null;

				// A null attribute name makes AttrBinder read the tag content.
				AttributeValue av = AttrBinder.getAttrValue((TagElem) getElement(), null);
				attrEditor.setValue(av);
			}
		}
	}

	protected void fieldChanged(AttrEditor attrEditor) {
		super.fieldChanged(attrEditor);

		if (LABEL_FIELD_NAME.equalsIgnoreCase(attrEditor.getAttribute().getName())) {
			// the label field is bound to the tag content rather than an attribute
			AttributeValue value = attrEditor.isEnabled() ? attrEditor.getValue() : null;
			// When the element is adopted it is left untouched. The change is made on a clone, and
			// the clone is sent to listeners as a DocFragment.
			if (getElement().isAdopted()) {
				// a DocFragment is used when the element has been adopted
				DocumentElement dup = (DocumentElement) getElement().clone();
				AttrBinder.setAttrValue((TagElem) dup, null, value);

				TagEditorEvent event = new TagEditorEvent(this);
				event.setDocFragment(new DocFragmentElem(dup));
				fireTagEditorEvent(event);
			} else {
				AttrBinder.setAttrValue((TagElem) getElement(), null, value);
			}
		}
	}
}
