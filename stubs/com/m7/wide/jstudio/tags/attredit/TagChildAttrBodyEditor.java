// Stand-in for the host IDE: the JSP design framework's editor of a child tag's body.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

public class TagChildAttrBodyEditor extends DefaultAttrEditor
{
   private final TagElem mChildTag;

   /** Edits the body of childTag (may be null: the child is created on the first value). */
   public TagChildAttrBodyEditor(TagElem tag, TagAttribute ta, TagElem childTag)
   {
      super(tag, ta);
      mChildTag = childTag;
   }

   /** The first child of tag named tagName in the tag library taglibUri, or null. */
   public static TagElem getChildTag(TagElem tag, String taglibUri, String tagName, Object attrs)
   {
      throw new UnsupportedOperationException("stand-in: the child tag " + tagName);
   }
}
