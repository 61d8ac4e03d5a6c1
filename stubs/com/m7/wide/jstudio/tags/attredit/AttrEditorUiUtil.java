// Stand-in for the host IDE: the JSP design framework's attribute-editor dialogs.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.tagedit.AttrEditor;

import java.util.Collection;

public class AttrEditorUiUtil
{
   /** Lets the user pick one of the values; the picked value, or null on cancel. */
   public static AttributeValue selectFromCollection(AttrEditor attrEditor, Collection values, String title)
   {
      throw new UnsupportedOperationException("stand-in: pick-one dialog \"" + title + "\"");
   }
}
