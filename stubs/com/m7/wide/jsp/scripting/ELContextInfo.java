// Stand-in for the host IDE: the JSP design framework's context of an EL assist request.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.TagAttribute;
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
}
