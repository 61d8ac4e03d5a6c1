// Stand-in for the host IDE: the JSP design framework's insert-tag and edit-tag actions of its JSP editor.
package com.m7.wide.tagedit;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementWriter;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;

public class TagEditActions
{
   /**
    * Inserts a new tag of the definition at the pane's caret: the tag's editor gives the fragment (through its
    * tag dialog, a wizard, ...), whose text goes into the page there; a null fragment inserts nothing.
    */
   public static void insertTag(EditorPane pane, TagDefinition def, String prefix)
   {
      Document doc = pane.getDocument();
      int caret = pane.getSelectionRange().mOffset;
      TagElem tag = def.createElement(doc, prefix);
      tag.setModelOffset(caret);
      DocFragmentElem fragment = TagEditorFactory.createTagEditor(tag).getInsertFragment();
      if (fragment != null)
         doc.replace(caret, 0, ElementWriter.write(fragment));
   }

   /**
    * Opens the tag dialog of the innermost tag at the pane's caret; the dialog edits the tag in the model, and
    * on OK the tag's new text replaces it in the page; on Cancel the page is read again. False on Cancel.
    */
   public static boolean editTag(EditorPane pane)
   {
      Document doc = pane.getDocument();
      TagElem tag = tagAt(doc.getRootElement(), pane.getSelectionRange().mOffset);
      if (tag == null || !TagEditorFactory.createTagEditor(tag).showTagDialog(false))
      {
         doc.setText(doc.getText());
         return false;
      }
      doc.replace(tag.getModelOffset(), tag.getTotalModelLength(), ElementWriter.write(tag));
      return true;
   }

   private static TagElem tagAt(DocumentElement elem, int offset)
   {
      for (int i = 0; i < elem.getChildrenCount(); i++)
      {
         DocumentElement child = elem.getChild(i);
         if (child instanceof TagElem && child.getRange().contains(offset))
         {
            TagElem inner = tagAt(child, offset);
            return inner != null ? inner : (TagElem) child;
         }
      }
      return null;
   }
}
