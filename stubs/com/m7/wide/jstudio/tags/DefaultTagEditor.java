// Stand-in for the host IDE: the JSP design framework's default tag editor (tag dialog with one field per attribute).
package com.m7.wide.jstudio.tags;

import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorEvent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits its element in place: the fields write into the element, and a changed copy handed back (an event's
 * fragment, elementChanged) becomes the element's content. The host writes the element into the page on OK
 * and reads the page again on Cancel (see com.m7.wide.tagedit.TagEditActions).
 */
public class DefaultTagEditor implements TagEditor
{
   private final DocumentElement mElement;
   private final TagEditInfo mEditInfo;
   private Map<String, AttrEditor> mFields;

   public DefaultTagEditor(DocumentElement elem, TagEditInfo editInfo)
   {
      mElement = elem;
      mEditInfo = editInfo;
   }

   public DocumentElement getElement()
   {
      return mElement;
   }

   /** The stand-in inserts a tag at the caret, never around a selection. */
   public boolean isWrapInsert()
   {
      return false;
   }

   /** Field names in dialog order: attributes and pseudo-fields such as "_label". */
   protected List getAttrNames()
   {
      return new ArrayList<String>(fields().keySet());
   }

   public AttrEditor getAttrEditor(String name)
   {
      return fields().get(name);
   }

   /** The tag table's attributes and pseudo-fields, then the other attributes the tag has; hidden ones left out. */
   private Map<String, AttrEditor> fields()
   {
      if (mFields != null)
         return mFields;
      mFields = new LinkedHashMap<String, AttrEditor>();
      TagDefinition def = mElement.getTagDefinition();
      List<TagAttribute> attrs = new ArrayList<TagAttribute>();
      if (def != null)
         attrs.addAll(def.getDeclaredAttributes());
      for (TagAttribute ta : mElement.getAttributes())
      {
         if (def == null || def.getAttribute(ta.getName()) == null)
            attrs.add(ta);
      }
      for (TagAttribute ta : attrs)
      {
         if (filterOutField(ta.getName()))
            continue;
         AttrEditor editor = createFieldEditor(ta);
         if (editor instanceof DefaultAttrEditor)
            ((DefaultAttrEditor) editor).setTagEditor(this);
         mFields.put(ta.getName(), editor);
      }
      return mFields;
   }

   /**
    * The editor of a field: the attribute editor that plugin.xml registers for the attribute or its subtype
    * (created with (DocumentElement, TagAttribute)), else a DefaultAttrEditor.
    */
   protected AttrEditor createFieldEditor(TagAttribute ta)
   {
      String className = ta.getAttrEditorClassName();
      if (className == null)
         return new DefaultAttrEditor(mElement, ta);
      try
      {
         return (AttrEditor) Class.forName(className).getConstructor(DocumentElement.class, TagAttribute.class)
               .newInstance(mElement, ta);
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("cannot create " + className, e);
      }
   }

   public boolean filterOutField(String fieldName)
   {
      return false;
   }

   /** Fills each attribute field from the element; a pseudo-field ("_...") fills itself. */
   protected void initFields()
   {
      for (Map.Entry<String, AttrEditor> field : fields().entrySet())
      {
         if (!field.getKey().startsWith("_"))
            field.getValue().setValue(mElement.getAttributeValue(field.getKey()));
      }
   }

   /** Writes an attribute field's value into the element; a pseudo-field ("_...") is the tag editor's own. */
   protected void fieldChanged(AttrEditor attrEditor)
   {
      String name = attrEditor.getAttribute().getName();
      if (!name.startsWith("_"))
         ((TagElem) mElement).setAttributeValue(name, attrEditor.isEnabled() ? attrEditor.getValue() : null);
   }

   /** The fragment to insert for a new tag: the tag as the tag dialog leaves it on OK; null on Cancel. */
   public DocFragmentElem getInsertFragment()
   {
      return showTagDialog(true) ? createInsertFragment() : null;
   }

   protected DocFragmentElem createInsertFragment()
   {
      return new DocFragmentElem(mElement);
   }

   /** Extra actions (javax.swing.Action) of the tag editor: none by default. */
   public List getActions()
   {
      return new ArrayList();
   }

   /** The host takes the fragment of the event as the element's new content. */
   protected void fireTagEditorEvent(TagEditorEvent event)
   {
      if (event.getDocFragment() != null)
         elementChanged((TagElem) event.getDocFragment().getChild(0), false);
   }

   /** The modal tag dialog with the tag's fields; true on OK. */
   public boolean showTagDialog(boolean isInsert)
   {
      OkDialog dialog = new OkDialog((isInsert ? "Insert " : "Edit ") + ElementUtil.qualifiedTagName((TagElem) mElement));
      dialog.addCenter(getInsertPanel(null));
      dialog.pack();
      dialog.setLocationRelativeTo(null);
      dialog.setVisible(true);
      return !dialog.isCancelled();
   }

   /** One row per field (label, component named after the field, "..." when it has a custom editor), then the actions. */
   public Component getInsertPanel(Object listener)
   {
      initFields();
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(2, 4, 2, 4);
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridy = 0;
      for (AttrEditor editor : fields().values())
      {
         DefaultAttrEditor field = (DefaultAttrEditor) editor;
         String name = field.getAttribute().getName();
         JComponent component = field.getEditorComponent();
         component.setName(name);
         c.gridx = 0;
         c.weightx = 0;
         panel.add(new JLabel(name.replaceFirst("^_", "")), c);
         c.gridx = 1;
         c.weightx = 1;
         panel.add(component, c);
         if (field.hasCustomEditor())
         {
            JButton button = new JButton("...");
            button.setName(name + "...");
            button.addActionListener(e -> {
               AttributeValue value = field.customEdit();
               if (value != null)
               {
                  field.setValue(value);
                  field.attrChanged();
               }
            });
            c.gridx = 2;
            c.weightx = 0;
            panel.add(button, c);
         }
         c.gridy++;
      }
      for (Object action : getActions())
      {
         c.gridx = 1;
         panel.add(new JButton((Action) action), c);
         c.gridy++;
      }
      return panel;
   }

   /** The modified copy becomes the element's content; with updateFields the fields show it. */
   public void elementChanged(TagElem modified, boolean updateFields)
   {
      if (modified != mElement)
         ElementUtil.replaceContent((TagElem) mElement, modified);
      if (!updateFields || mFields == null)
         return;
      initFields();
      for (AttrEditor editor : mFields.values())
      {
         AttributeValue value = editor.getValue();
         if (editor.getAttribute().getName().startsWith("_"))
            ((DefaultAttrEditor) editor).setEditorComponentValue(value != null ? value.getString() : "");
      }
   }

   public void setAttrEditorValue(String attrName, AttributeValue value)
   {
      AttrEditor editor = getAttrEditor(attrName);
      if (editor != null)
      {
         editor.setValue(value);
         fieldChanged(editor);
      }
   }
}
