/*
 * Edits NetUI group tags such as select, checkbox group and radio button group. The attribute
 * named "_options" gets an editor table over the group's option child tags. The option tag name is
 * chosen from the group's own tag name. Every other attribute, and "_options" when the taglib URL
 * cannot be found, uses the default field editor. The table shows a "value" attribute column plus
 * a trailing "label" column holding each option's body text.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.tags.attredit.TagChildrenAttrEditor;
import com.m7.wide.jstudio.tags.tagtable.TagTableModel;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.net.URL;
import java.util.List;

public class NetUIGroupTagEditor extends DefaultTagEditor
{
    private static final String OPTIONS_FIELD_NAME = "_options";
    
    public NetUIGroupTagEditor(DocumentElement elem, TagEditInfo editInfo)
    {
        super(elem, editInfo);
    }

    protected AttrEditor createFieldEditor(TagAttribute attribute)
    {
        if (attribute.getName().equals(OPTIONS_FIELD_NAME))
        {
            // The taglib is looked up by its uid; a null URL skips the custom editor and falls
            // through to the default one.
            URL tagLibUrl = TagFinder.getTagLibUrlByUid(
                getElement().getDocument(), "http://beehive.apache.org/netui/tags-html-1.0");
            assert tagLibUrl != null;

            if (tagLibUrl != null)
            {
                // The option tag name depends on the group tag; see getOptionTagName.
                final TagPath tagPath = new TagPath(getOptionTagName());
                final String [] columnNames = { "value" };
                final String description = NetUIResourceUtil.getInstance().getMessage(
                    ResourceKeys.baseName(), "taglib.netui.options.desc");

                // The anonymous subclass replaces the table model with BodyTagTableModel, which
                // adds the label column.
                return new TagChildrenAttrEditor(getElement(), attribute, tagPath, tagLibUrl,
                    columnNames, description)
                {
                    protected TagTableModel createTagTableModel()
                    {
                        return new BodyTagTableModel((TagElem) getElement(),
                            tagPath, tagLibUrl, columnNames);
                    }
                };
            }
        }

        return super.createFieldEditor(attribute);
    }
    
    /**
     * Maps the group tag name to its option tag name; for example, the checkbox group tag yields
     * NetUICheckBoxGroupElem.OPTION_NAME, and an unmatched name gets the select option name.
     */
    protected String getOptionTagName() {
        String tagName = getElement().getTagDefinition().getName();
        if (NetUISelectElem.TAG_NAME.equals(tagName))
            return NetUISelectOptionElem.TAG_NAME;
        else if (NetUICheckBoxGroupElem.TAG_NAME.equals(tagName))
            return NetUICheckBoxGroupElem.OPTION_NAME;
        else if (NetUIRadioButtonGroupElem.TAG_NAME.equals(tagName))
            return NetUIRadioButtonGroupElem.OPTION_NAME;
        // default for any other tag
        return NetUISelectOptionElem.TAG_NAME;
    }
    
    class BodyTagTableModel extends TagTableModel {
        public BodyTagTableModel(TagElem parentTag, TagPath tagsPath,
                URL taglibUrl, String[] columnAttrNames) {
            super(parentTag, tagsPath, taglibUrl, columnAttrNames);
        }
        
        /**
         * Adds one column after those built from columnAttrNames; with just "value" the count is
         * 2, and index 1 is the label column.
         */
        public int getColumnCount() {
            return super.getColumnCount() + 1;
        }
        
        public String getColumnName(int col) {
            if (col == getColumnCount() - 1) {
                return "label";
            }
            return super.getColumnName(col);
        }
        
        /**
         * In the label column, the row's option tag is taken from getTagsList and its body text is
         * returned instead of an attribute value.
         */
        public Object getValueAt(int row, int col) {
            if (col == getColumnCount() - 1) {
                List list = getTagsList();
                TagElem elem = (TagElem) list.get(row);
                return ElementUtil.getTagText(elem);
            }
            return super.getValueAt(row, col);
        }
        
    }
}
