// Stand-in for the host IDE: the JSP design framework's EL navigation target for a property.
package com.m7.wide.jsp.el.assist;

public class ELPropertyNavigator extends ELNavigationObject
{
   /** The expression up to the navigated property, e.g. "bundle.messages". */
   public String getPropertyExpr()
   {
      throw new UnsupportedOperationException("stand-in: the property expression under the caret");
   }
}
