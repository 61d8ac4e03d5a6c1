// Stand-in for the host IDE: the JSP design framework's element for an EL expression ${var.field}.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

/** Variable, field path and text are held by ExpressionElem. */
public class ELExpressionElem extends ExpressionElem
{
   public ELExpressionElem(Document document)
   {
      super(document);
   }
}
