// Stand-in for the host IDE: the JSP design framework's context of an EL assist request.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

public class ELContextInfo
{
   private final ExpressionElem mExpression;
   private final TagAttribute mTagAttribute;

   public ELContextInfo(ExpressionElem expression, TagAttribute tagAttribute)
   {
      mExpression = expression;
      mTagAttribute = tagAttribute;
   }

   /** The expression element under the caret. */
   public ExpressionElem getExpression()
   {
      return mExpression;
   }

   /** The attribute holding the expression, or null in template text. */
   public TagAttribute getTagAttribute()
   {
      return mTagAttribute;
   }

   /**
    * The context of a request at the offset: the expression of the page's model whose ${...} holds the
    * offset (in template text or in a tag's attribute, with the tag's attribute definition), or null.
    */
   static ELContextInfo find(Document document, int offset)
   {
      return find(document.getRootElement(), offset);
   }

   private static ELContextInfo find(DocumentElement parent, int offset)
   {
      for (int i = 0; parent != null && i < parent.getChildrenCount(); i++)
      {
         DocumentElement child = parent.getChild(i);
         if (holds(child, offset))
            return new ELContextInfo((ExpressionElem) child, null);
         if (child instanceof TagElem)
         {
            for (String name : ((TagElem) child).getAttributeNames())
            {
               DocumentElement expr = child.getAttributeValue(name).getDocElement();
               TagDefinition def = child.getTagDefinition();
               if (holds(expr, offset))
                  return new ELContextInfo((ExpressionElem) expr, def != null ? def.getAttribute(name) : null);
            }
         }
         ELContextInfo inner = find(child, offset);
         if (inner != null)
            return inner;
      }
      return null;
   }

   private static boolean holds(DocumentElement e, int offset)
   {
      return e instanceof ExpressionElem && offset >= e.getModelOffset() + 2
            && offset < e.getModelOffset() + e.getModelLength();
   }
}
