// Stand-in for the host IDE: the JSP design framework's attribute/body access of a tag.
package com.m7.wide.jstudio.tags;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagElem;

/** A null attribute name stands for the tag's body. */
public class AttrBinder
{
   public static AttributeValue getAttrValue(TagElem tag, String attrName)
   {
      if (attrName == null)
         throw new UnsupportedOperationException("stand-in: the tag's body as a value");
      return tag.getAttributeValue(attrName);
   }

   public static void setAttrValue(TagElem tag, String attrName, AttributeValue value)
   {
      if (attrName == null)
         throw new UnsupportedOperationException("stand-in: replace the tag's body");
      tag.setAttributeValue(attrName, value);
   }
}
