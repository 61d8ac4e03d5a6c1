/*
 * Attribute editor for tagIdRef attributes that offers as choices the tag ids of the form fields
 * in the form around the edited tag, and navigates to the field a value names. getTagIds rebuilds
 * a map from tag id to field on every call, so the choices and the navigation both follow the
 * current document without any cached state.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.util.CollectionUtil;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.FormFieldElem;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Attr editor for form field tagIdRef attrs.
 */
public class NetUITagIdRefAttrEditor extends DefaultAttrEditor {

    public NetUITagIdRefAttrEditor(DocumentElement elem, TagAttribute ta) {
        super(elem, ta);
    }

    /**
     * The form is the enclosing form, or else the tag itself when it is a form. With neither, the
     * map is empty, so no choices are offered and navigation finds nothing.
     */
    private Map<String, NetUIFormFieldElem> getTagIds() {
        TagElem tag = (TagElem) getElement();
        NetUIFormElem formTag =
                (NetUIFormElem) FormFieldElem.getEnclosingForm(tag, NetUIFormElem.class);
        if (formTag == null && tag instanceof NetUIFormElem) {
            // tagIdRef used on the form tag itself
            formTag = (NetUIFormElem) tag;
        }
        if (formTag == null) {
            return Collections.emptyMap();
        }

        Map<String, NetUIFormFieldElem> result = new HashMap<String, NetUIFormFieldElem>();

        // search the form for fields with a tagid
        ElementIterator iter =
                tag.getDocument().getElementIterator(formTag.getRange(), 1, null);
        // Walks the elements inside the form's range and keeps only form fields that have a tag
        // id.
        while (iter.hasNext()) {
            DocumentElement iterElem = iter.nextElement();
            if (iterElem instanceof NetUIFormFieldElem) {
                String tagId = ((NetUIFormFieldElem) iterElem).getTagId();
                if (tagId != null) {
                    // When two fields share a tag id, the later one in iteration order replaces
                    // the earlier in the map.
                    result.put(tagId, (NetUIFormFieldElem) iterElem);
                }
            }
        }
        return result;
    }

    /**
     * Returns the sorted tag ids of the fields in the enclosing form.
     */
    public Collection getEnumeration() {
        // The ids are returned sorted, whatever order the map holds them in.
        return CollectionUtil.sort(getTagIds().keySet());
    }

    public boolean isNavigable() {
        return true;
    }

    /**
     * Opens the form field with the referenced tag id.
     */
    public void navigateAttr() {
        // A value with no fixed text gives a null id and falls back to the inherited navigation.
        String tagId = ElementUtil.getFixedAttrValue(getElement(), getValue());
        if (tagId == null) {
            super.navigateAttr();
            return;
        }
        NetUIFormFieldElem dest = getTagIds().get(tagId);
        // An id that matches no field in the form does nothing.
        if (dest != null) {
            new ElemMarker(dest).open();
        }
    }
}
