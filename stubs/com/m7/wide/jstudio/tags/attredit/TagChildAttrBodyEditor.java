// Stand-in for the host IDE: the JSP design framework's editor of a child tag's body.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.AttrBinder;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

/** The field is the body of a child tag: the child joins the tag with the first value and leaves it without one. */
public class TagChildAttrBodyEditor extends DefaultAttrEditor
{
   private final TagElem mChildTag;

   public TagChildAttrBodyEditor(TagElem tag, TagAttribute ta, TagElem childTag)
   {
      super(tag, ta);
      mChildTag = childTag;
      super.setValue(AttrBinder.getAttrValue(childTag, null));
   }

   /** The first child of tag named tagName in the tag library taglibUri, else a new one not yet in the tag. */
   public static TagElem getChildTag(TagElem tag, String taglibUri, String tagName, Object attrs)
   {
      for (TagElem child : ElementIteratorUtil.getTags(tagName, tag, TagElem.class))
      {
         if (child.getParent() == tag && ElementUtil.getTagLib(child) != null
               && ElementUtil.getTagLib(child).getUniqueId().equals(taglibUri))
            return child;
      }
      return DocumentUtil.createTagByUniqueId(tag.getDocument(), taglibUri, tagName);
   }

   /** The value becomes the child's body. */
   protected void attrChanged()
   {
      AttributeValue value = getValue();
      if (value == null)
         ElementUtil.detach(mChildTag);
      else if (mChildTag.getParent() == null)
         ElementUtil.appendEndedTag((TagElem) getElement(), mChildTag);
      AttrBinder.setAttrValue(mChildTag, null, value);
      super.attrChanged();
   }
}
