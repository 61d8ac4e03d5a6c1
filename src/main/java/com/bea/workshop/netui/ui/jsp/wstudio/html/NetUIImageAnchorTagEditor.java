/*
 * Tag editor for image anchor tags that swaps the editor of the _parameter field for one that
 * edits the tag's child parameter tags through their name and value attributes. Every other field,
 * and the case where the NetUI HTML tag library cannot be found, gets the inherited editor.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.jstudio.tags.tagedit.ImageTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.net.URL;

/**
 * A custom tag editor for image anchor tags so that the parameter list is correctly displayed in the TagEdit view.
 */
public class NetUIImageAnchorTagEditor extends ImageTagEditor {

    private static final String PARAMS_FIELD_NAME = "_parameter";


    public NetUIImageAnchorTagEditor(DocumentElement elem, TagEditInfo editInfo) {
        super(elem, editInfo);
    }


    /**
     * @param ta The <code>TagAttribute</code> which is used to
     * create a new <code>AttrEditor</code>.
     */
    protected AttrEditor createFieldEditor(TagAttribute ta) {
        // The match is exact and case-sensitive.
        if (ta.getName().equals(PARAMS_FIELD_NAME)) {
            // The child-tag editor needs the tag library's URL, found by its URI within the
            // element's document.
            URL tagLibUrl =
                    TagFinder.getTagLibUrlByUid(getElement().getDocument(),
                            "http://beehive.apache.org/netui/tags-html-1.0");
            // With assertions disabled, a null URL skips the branch below and falls through to the
            // inherited editor.
            assert tagLibUrl != null;
            if (tagLibUrl != null) {
                // The field's description is read from the NetUI resource bundle.
                String description =
                        NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
                                "taglib.netui.anchor.parameter.desc");
                // Children are matched by the parameter tag path and shown with their name and
                // value attributes as columns.
                return new TagChildrenAttrEditor(getElement(), ta, new TagPath(NetUIParameterElem.TAG_NAME),
                        tagLibUrl, new String[] { NetUIParameterElem.NAME_ATTR, NetUIParameterElem.VALUE_ATTR }, description);
            }
        }

        return super.createFieldEditor(ta);
    }
}
