// Stand-in for the host IDE: the JSP design framework's attribute/body access of a tag.
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

/** A null attribute name stands for the tag's body. */
public class AttrBinder
{
   /** The attribute's value; for the body, its text, or null when it is empty. */
   public static AttributeValue getAttrValue(TagElem tag, String attrName)
   {
      if (attrName != null)
         return tag.getAttributeValue(attrName);
      String body = ElementUtil.getTagText(tag);
      return body.isEmpty() ? null : new AttributeValue(body);
   }

   /** Sets the attribute, or the body (null empties it). */
   public static void setAttrValue(TagElem tag, String attrName, AttributeValue value)
   {
      if (attrName != null)
         tag.setAttributeValue(attrName, value);
      else
         ElementUtil.setTagText(tag, value != null ? value.getString() : "");
   }
}
