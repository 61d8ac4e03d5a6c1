// Stand-in for the host IDE: the JSP design framework's default attribute editor (field, picker, navigation).
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditor;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

public class DefaultAttrEditor implements AttrEditor
{
   private final DocumentElement mElement;
   private final TagAttribute mAttribute;
   private AttributeValue mValue;
   private boolean mValueSet;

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

   public void setValue(AttributeValue value)
   {
      mValue = value;
      mValueSet = true;
   }

   public boolean isEnabled()
   {
      throw new UnsupportedOperationException("stand-in: whether the field is enabled");
   }

   /** The tag editor this field belongs to; null outside a tag editor. */
   public TagEditor getTagEditor()
   {
      throw new UnsupportedOperationException("stand-in: the owning tag editor");
   }

   /** True in the properties table, false in the tag dialog. */
   public boolean isTableEditing()
   {
      throw new UnsupportedOperationException("stand-in: whether the editor is in the properties table");
   }

   public JComponent createEditorComponent()
   {
      throw new UnsupportedOperationException("stand-in: the field component");
   }

   public JComponent getEditorComponent()
   {
      throw new UnsupportedOperationException("stand-in: the field component");
   }

   protected void setEditorComponentValue(String valueStr)
   {
      throw new UnsupportedOperationException("stand-in: show the value in the field component");
   }

   /** Values for the drop-down. */
   public Collection getEnumeration()
   {
      throw new UnsupportedOperationException("stand-in: the attribute's value choices");
   }

   /** Values for code completion. */
   public Collection getCodeAssistEnum()
   {
      throw new UnsupportedOperationException("stand-in: the attribute's completion values");
   }

   public boolean isNavigable()
   {
      throw new UnsupportedOperationException("stand-in: whether the value can be navigated");
   }

   public void navigateAttr()
   {
      throw new UnsupportedOperationException("stand-in: open the value's target");
   }

   public boolean hasCustomEditor()
   {
      throw new UnsupportedOperationException("stand-in: whether the field has a \"...\" editor");
   }

   /** Runs the "..." editor; the new value, or null for no change. */
   public AttributeValue customEdit()
   {
      throw new UnsupportedOperationException("stand-in: the \"...\" editor");
   }

   protected void attrChanged()
   {
      throw new UnsupportedOperationException("stand-in: react to a new value");
   }

   /** Extra actions (javax.swing.Action) of the field. */
   public List getActions()
   {
      throw new UnsupportedOperationException("stand-in: the field's actions");
   }
}
