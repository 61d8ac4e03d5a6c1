// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;

public class AttrValueUtil {
   /** The value reference of an expression value, or null for a literal. */
   public static ValueReference getAttrValueRef(AttributeValue value, TagElem tag) {
      DocumentElement expr = value.getDocElement();
      return expr != null ? expr.getValueRef() : null;
   }

   /** The value's text as written. */
   public static String getAttrValueText(AttributeValue value, DocumentElement elem) {
      return value.getString();
   }
}
