// Stand-in for the host IDE: the JSP design framework's default attribute editor (field, picker, navigation).
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The field of one attribute: in a tag dialog (its tag editor set) or in the properties table (none). A plain
 * attribute has no choices, no target and no "..." editor; subclasses add them.
 */
public class DefaultAttrEditor implements AttrEditor
{
   private final DocumentElement mElement;
   private final TagAttribute mAttribute;
   private AttributeValue mValue;
   private boolean mValueSet;
   private TagEditor mTagEditor;
   private JComponent mComponent;

   public DefaultAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      mElement = elem;
      mAttribute = ta;
   }

   public DocumentElement getElement()
   {
      return mElement;
   }

   public TagAttribute getAttribute()
   {
      return mAttribute;
   }

   /** The value set on this editor, else the element's value of the attribute. */
   public AttributeValue getValue()
   {
      return mValueSet ? mValue : mElement.getAttributeValue(mAttribute.getName());
   }

   /** Stores the value and shows it in the field; no change notice (see attrChanged). */
   public void setValue(AttributeValue value)
   {
      mValue = value;
      mValueSet = true;
      if (mComponent != null)
         setEditorComponentValue(value != null ? value.getString() : "");
   }

   public boolean isEnabled()
   {
      return mComponent == null || mComponent.isEnabled();
   }

   /** Set by the tag editor that made this field. */
   public void setTagEditor(TagEditor tagEditor)
   {
      mTagEditor = tagEditor;
   }

   /** The tag editor this field belongs to; null in the properties table. */
   public TagEditor getTagEditor()
   {
      return mTagEditor;
   }

   /** True in the properties table (no tag editor), false in the tag dialog. */
   public boolean isTableEditing()
   {
      return mTagEditor == null;
   }

   /** An editable combo box over the enumeration when there is one, else a text field. */
   public JComponent createEditorComponent()
   {
      Collection choices = getEnumeration();
      if (choices == null)
         return new JTextField(20);
      JComboBox<Object> combo = new JComboBox<Object>(choices.toArray());
      combo.setEditable(true);
      return combo;
   }

   /** The field, made once, showing the value; the user's edits in it (Enter, a pick, focus lost) become the value. */
   public JComponent getEditorComponent()
   {
      if (mComponent == null)
      {
         mComponent = createEditorComponent();
         AttributeValue value = getValue();
         setEditorComponentValue(value != null ? value.getString() : "");
         if (mComponent instanceof JComboBox)
            ((JComboBox<?>) mComponent).addActionListener(e -> edited(((JComboBox<?>) mComponent).getSelectedItem()));
         else if (mComponent instanceof JTextField)
         {
            JTextField field = (JTextField) mComponent;
            field.addActionListener(e -> edited(field.getText()));
            field.addFocusListener(new FocusAdapter()
            {
               public void focusLost(FocusEvent e)
               {
                  edited(field.getText());
               }
            });
         }
      }
      return mComponent;
   }

   protected void setEditorComponentValue(String valueStr)
   {
      if (mComponent instanceof JComboBox)
         ((JComboBox<?>) mComponent).setSelectedItem(valueStr);
      else if (mComponent instanceof JTextComponent)
         ((JTextComponent) mComponent).setText(valueStr);
   }

   /** The text in the field became the value: store it and tell the editor when it changed. */
   private void edited(Object text)
   {
      AttributeValue old = getValue();
      if (text == null || text.toString().equals(old != null ? old.getString() : ""))
         return;
      mValue = text.toString().isEmpty() ? null : new AttributeValue(text.toString());
      mValueSet = true;
      attrChanged();
   }

   /** Values for the drop-down; null when the attribute has no set of choices. */
   public Collection getEnumeration()
   {
      return null;
   }

   /** Values for code completion: the drop-down's. */
   public Collection getCodeAssistEnum()
   {
      return getEnumeration();
   }

   public boolean isNavigable()
   {
      return false;
   }

   /** Opens the value's target; a plain attribute has none. */
   public void navigateAttr()
   {
   }

   public boolean hasCustomEditor()
   {
      return false;
   }

   /** Runs the "..." editor; the new value, or null for no change. */
   public AttributeValue customEdit()
   {
      return null;
   }

   /** The value changed by the user: the tag editor takes it. */
   protected void attrChanged()
   {
      if (mTagEditor instanceof DefaultTagEditor)
         ((DefaultTagEditor) mTagEditor).fieldChanged(this);
   }

   /** Extra actions (javax.swing.Action) of the field; none by default. */
   public List getActions()
   {
      return new ArrayList();
   }
}
