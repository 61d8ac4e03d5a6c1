package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.swing.RowPanel;
import com.m7.swing.wizard.WizardDialog;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.SwingUtil;
import com.m7.wide.ConfigException;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.attr.AttrTextArea;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocModifierUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Attribute editor for the format attribute. Outside the properties table it shows and edits a
 * child format tag instead of the attribute text.
 */
public class NetUIFormatAttrEditor extends DefaultAttrEditor
{
    private static final String FORMAT_DATE_TAG = "formatDate";
    private static final String FORMAT_NUMBER_TAG = "formatNumber";
    private static final String FORMAT_STRING_TAG = "formatString";

    /**
     * Names of the child tags treated as format tags. The combo lists them in this order, after
     * "none".
     */
    private static final String[] FORMATS = {
        FORMAT_DATE_TAG,
        FORMAT_NUMBER_TAG,
        FORMAT_STRING_TAG
    };
    
    public NetUIFormatAttrEditor(DocumentElement elem, TagAttribute tagAttr)
    {
        super(elem, tagAttr);
    }
    
    /**
     * Returns the first format child only. Non-tag children are skipped. Returns null when there
     * is none.
     */
    private static TagElem getChildFormatTag(TagElem parent)
    {
        for (int i = 0; i < parent.getChildrenCount(); i++)
        {
            DocumentElement child = parent.getChild(i);
            
            if (child instanceof TagElem)
            {
                TagElem childTag = (TagElem) child;
                
                if (isFormatTag(childTag))
                    return childTag;
            }
        }
        
        return null;
    }

    private static boolean isFormatTag(TagElem tag)
    {
        // Only the definition name is compared, not the tag library it comes from.
        String tagName = tag.getTagDefinition().getName();
        
        for (int i = 0, n = FORMATS.length; i < n; i++)
        {
            if (FORMATS[i].equals(tagName))
                return true;
        }

        return false;
    }

    /**
     * Builds the display name, then one tab-indented line per attribute, e.g. "Format
     * Date\n\tpattern: yyyy". There is no trailing newline, and a tag without attributes gives
     * just its name.
     */
    private static String getFormatTagDisplayStr(TagElem tag)
    {
        StringBuffer buffer = new StringBuffer();
        TagDefinition td = tag.getTagDefinition();
        
        buffer.append(td.getDisplayName());
        
        List attrNames = tag.getAttributeNames();
        if (!attrNames.isEmpty())
        {
            buffer.append("\n\t");
            
            for (Iterator iter = attrNames.iterator(); iter.hasNext();)
            {
                String attrName = (String) iter.next();
                
                buffer.append(td.getAttribute(attrName).getName());
                buffer.append(": ");
                buffer.append(tag.getAttributeValue(attrName).getString());
                
                if (iter.hasNext())
                    buffer.append("\n\t");
            }
        }
        
        return buffer.toString();
    }
    
    public JComponent createEditorComponent()
    {
        // Normally, we force a single row for the attribute in the
        // properties table.  But short of creating our own kind of field
        // editor here, which would be a nuisance, what we do instead is
        // create a non-wrapping, non-editable text area.  It looks the
        // same as a text field in the properties table, but a text area
        // grows to the number of rows contained within the sheet.
        
        // Without this hack, when we later increase the area number of rows,
        // the attr/value row in the props table gets huge, and the table
        // scroll pane doesn't work right.
        if (isTableEditing())
            return super.createEditorComponent();
        
        JTextArea pane = new AttrTextArea(this, false);
        pane.setLineWrap(false);
        pane.setWrapStyleWord(false);
        pane.setEditable(false);
        
        // Don't allow the text area to have focus.  If it does, then holding the
        // Tab key will cause it to start inserting tabs instead.
        pane.setFocusable(false);
        
        return pane;
    }
    
    protected void setEditorComponentValue(String valueStr)
    {
        // If we're in a table editor, we want the plain text rep of the attribute value.
        if (isTableEditing())
        {
            super.setEditorComponentValue(valueStr);
            return;
        }
        
        // If we have a child format tag, use its information, rather than what's actually
        // in the format attribute.
        TagElem format = getChildFormatTag((TagElem) getElement());
        // A child format tag overrides whatever the format attribute itself holds.
        if (format != null)
            valueStr = getFormatTagDisplayStr(format);

        super.setEditorComponentValue(valueStr);
        
        // Override the number of rows so that we can see the entire format tag and
        // its attributes.
        JTextArea component = (JTextArea) getEditorComponent();
        // Grows the area to show every line, but never below one row.
        component.setRows(Math.max(component.getLineCount(), 1));
    }

    public boolean hasCustomEditor()
    {
        // The custom dialog is offered only outside the properties table.
        return !isTableEditing();
    }

    public AttributeValue customEdit()
    {
        final TagElem tag = (TagElem) getElement();
        FormatPage formatPage = new FormatPage(tag);
        
        if (!WizardDialog.interact(formatPage,
            NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), "formatAttrEditor.title")))
        {
            return null;
        }
        
        // The dialog edited a clone, which now replaces the element through the tag editor.
        TagElem modifiedTag = formatPage.getModifiedTag();
        getTagEditor().elementChanged(modifiedTag, true);
        
        // Always null, because the change is applied to the tag, not returned as an attribute
        // value. Cancel also returns null and leaves the tag untouched.
        return null;
    }
    
    private static class FormatPage extends WizardPage
    {
        private TagElem mTag;
        private JComboBox mFormatCombo;
        private JPanel mFormatEditorPanel;
        
        public FormatPage(TagElem tag)
        {
            super("FormatPage");
            
            // Edits a clone, so cancelling the dialog leaves the document's tag unchanged.
            mTag = (TagElem) tag.clone();
            
            setTitle(NetUIResourceUtil.getInstance().getMessage(
                ResourceKeys.baseName(), "formatAttrEditor.title"));
            setDescription(NetUIResourceUtil.getInstance().getMessage(
                ResourceKeys.baseName(), "formatAttrEditor.desc"));
        }
        
        public TagElem getModifiedTag()
        {
            return mTag;
        }

        private void createFormatCombo()
        {
            List items = new ArrayList();
            Document document = mTag.getDocument();
            
            FormatComboItem noneComboItem = new FormatComboItem(
                NetUIResourceUtil.getInstance().getMessage(
                    ResourceKeys.baseName(), "formatAttrEditor.none"));
            
            TagElem currFormat = getChildFormatTag(mTag);
            FormatComboItem selComboItem = null;
            
            // Without a format child, "none" is the initial selection.
            if (currFormat == null)
                selComboItem = noneComboItem;
            
            items.add(noneComboItem);
            
            for (int i = 0, n = FORMATS.length; i < n; i++)
            {
                TagFinder.TagId tagId = TagFinder.getTagByTaglibUid(
                        document, 
                        "http://beehive.apache.org/netui/tags-html-1.0", 
                        FORMATS[i]);
                
                // One item per format tag. If the tag library cannot be loaded, its error message
                // becomes the label.
                FormatComboItem item = new FormatComboItem(tagId, document);
                items.add(item);
                
                if (currFormat != null && FORMATS[i].equals(
                        currFormat.getTagDefinition().getName()))
                {
                    selComboItem = item;
                }
            }
            
            mFormatCombo = new JComboBox(items.toArray());
            // Index 0 ("none") is selected first, then the item matching the current format child.
            mFormatCombo.setSelectedIndex(0);
            mFormatCombo.setSelectedItem(selComboItem);
        }
        
        private void formatChanged()
        {
            FormatComboItem comboItem = (FormatComboItem) mFormatCombo.getSelectedItem();
            TagElem currFormat = getChildFormatTag(mTag);
            
            // Now remove the current editor from the panel.
            mFormatEditorPanel.removeAll();
            
            // The "none" item has no tag name, which leads to the removal branch.
            String tagName = (comboItem != null ? comboItem.getTagName() : null);
            if (tagName != null)
            {
                // Now create a new default tag for this type, unless the current
                // tag is the same kind of tag. :)
                TagElem editedTag = null;
                
                if (currFormat != null)
                {
                    // The same kind of format keeps the existing tag and its attributes. Switching
                    // deletes the old child first, so at most one format child remains.
                    if (tagName.equals(currFormat.getTagDefinition().getName()))
                    {
                        editedTag = currFormat;
                    }
                    else
                    {
                        DocModifierUtil.deleteEntireTag(currFormat);
                    }
                }
                
                if (editedTag == null)
                {
                    editedTag = DocumentUtil.createTagByUniqueId(
                        mTag.getDocument(),
                        "http://beehive.apache.org/netui/tags-html-1.0",
                        tagName);
                    // The new format tag is appended to the clone, not to the document's tag.
                    mTag.appendChild(new DocFragmentElem(editedTag));
                }
                
                // Use the standard tag editor to edit attrs of the tag.
                TagEditor tagEditor = TagEditorFactory.createTagEditor(editedTag);
                if (tagEditor != null)
                    mFormatEditorPanel.add(tagEditor.getInsertPanel(null));
            }
            else
            {
                if (currFormat != null)
                {
                    // Deleting the tag also takes care of removing it from mTag,
                    // since it becomes part of another tree.
                    DocModifierUtil.deleteEntireTag(currFormat);
                }
            }
            
            // Refresh the dialog.
            Container container = SwingUtil.getRootParent(mFormatEditorPanel);
            // The root is relaid out so the dialog resizes to the new editor panel.
            container.invalidate();
            container.validate();
        }
        
        protected void createContents()
        {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            
            RowPanel contentPanel = new RowPanel();
            
            // First build the combo to display the options, then create a component
            // to actually edit the selected item.
            createFormatCombo();
            // The listener is added only after the combo is built and preselected, so building it
            // does not fire formatChanged. The panel is then set up by the explicit formatChanged
            // call below.
            mFormatCombo.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    formatChanged();
                }
            });
            
            JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            comboPanel.add(new JLabel("Format:"));
            comboPanel.add(mFormatCombo);
            
            contentPanel.add(comboPanel);
            
            mFormatEditorPanel = new JPanel(new BorderLayout());
            contentPanel.addWithSpacing(mFormatEditorPanel, 15);
            
            add(contentPanel, BorderLayout.NORTH);
            
            // Set up the editor panel.
            formatChanged();
        }
        
        public Dimension getPreferredSize()
        {
            // Fixed preferred size of the page.
            return new Dimension(340, 240);
        }
    }

    private static class FormatComboItem
    {
        private TagFinder.TagId mTagId;
        private String mLabel;
        
        /**
         * The label is the tag library's display name for the tag.
         */
        public FormatComboItem(TagFinder.TagId tagId, Document document)
        {
            mTagId = tagId;
            try
            {
                TagLibrary tagLib = TagLibrary.getTagLibrary(tagId.mTagLibUrl, document);
                mLabel = tagLib.getTagDefinition(tagId.mTagName).getDisplayName();
            }
            catch (ConfigException e)
            {
                mLabel = e.getMessage();
            }
        }
        
        /**
         * The "none" item has no tag id, so getTagName returns null for it.
         */
        public FormatComboItem(String label)
        {
            assert label != null;
            mLabel = label;
        }
        
        public String getTagName()
        {
            return (mTagId != null ? mTagId.mTagName : null);
        }
        
        public String toString()
        {
            // JComboBox renders items through toString.
            return mLabel;
        }
    }
}
