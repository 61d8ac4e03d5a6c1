// Stand-in for the host IDE: the JSP design framework's tag editor.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.TagElem;

import java.awt.Component;

public interface TagEditor
{
   /** Shows the tag dialog; true when the user pressed OK. */
   boolean showTagDialog(boolean isInsert);

   Component getInsertPanel(Object listener);

   /** The fragment to insert for the editor's new tag; null inserts nothing. */
   DocFragmentElem getInsertFragment();

   /** Replaces the edited element by the modified copy. */
   void elementChanged(TagElem modified, boolean updateFields);

   void setAttrEditorValue(String attrName, AttributeValue value);
}
