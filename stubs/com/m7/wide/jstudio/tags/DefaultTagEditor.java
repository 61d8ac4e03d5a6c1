// Stand-in for the host IDE: the JSP design framework's default tag editor (tag dialog with one field per attribute).
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorEvent;

import java.awt.Component;
import java.util.List;

public class DefaultTagEditor implements TagEditor
{
   private final DocumentElement mElement;
   private final TagEditInfo mEditInfo;

   public DefaultTagEditor(DocumentElement elem, TagEditInfo editInfo)
   {
      mElement = elem;
      mEditInfo = editInfo;
   }

   public DocumentElement getElement()
   {
      return mElement;
   }

   /** True when the inserted tag wraps the current selection. */
   public boolean isWrapInsert()
   {
      throw new UnsupportedOperationException("stand-in: whether the tag is inserted around the selection");
   }

   /** Field names in dialog order: attributes and pseudo-fields such as "_label". */
   protected List getAttrNames()
   {
      throw new UnsupportedOperationException("stand-in: the tag editor's field names");
   }

   public AttrEditor getAttrEditor(String name)
   {
      throw new UnsupportedOperationException("stand-in: the field editor of " + name);
   }

   protected AttrEditor createFieldEditor(TagAttribute ta)
   {
      throw new UnsupportedOperationException("stand-in: the registered attribute editor of the field");
   }

   public boolean filterOutField(String fieldName)
   {
      throw new UnsupportedOperationException("stand-in: whether the field is hidden");
   }

   protected void initFields()
   {
      throw new UnsupportedOperationException("stand-in: fill the fields from the element");
   }

   protected void fieldChanged(AttrEditor attrEditor)
   {
      throw new UnsupportedOperationException("stand-in: write the field's value into the element");
   }

   /** The fragment to insert for a new tag; null inserts nothing. */
   public DocFragmentElem getInsertFragment()
   {
      throw new UnsupportedOperationException("stand-in: the fragment of the tag to insert");
   }

   protected DocFragmentElem createInsertFragment()
   {
      throw new UnsupportedOperationException("stand-in: build the fragment of the tag to insert");
   }

   /** Extra actions (javax.swing.Action) of the tag editor. */
   public List getActions()
   {
      throw new UnsupportedOperationException("stand-in: the tag editor's actions");
   }

   protected void fireTagEditorEvent(TagEditorEvent event)
   {
      throw new UnsupportedOperationException("stand-in: notify the tag editor's listeners");
   }

   public boolean showTagDialog(boolean isInsert)
   {
      throw new UnsupportedOperationException("stand-in: show the tag dialog");
   }

   public Component getInsertPanel(Object listener)
   {
      throw new UnsupportedOperationException("stand-in: the panel with the tag's fields");
   }

   public void elementChanged(TagElem modified, boolean updateFields)
   {
      throw new UnsupportedOperationException("stand-in: replace the edited element by the modified copy");
   }

   public void setAttrEditorValue(String attrName, AttributeValue value)
   {
      throw new UnsupportedOperationException("stand-in: set the field " + attrName);
   }
}
