// Stand-in for the host IDE: the JSP design framework's EL navigation target for a property.
package com.m7.wide.jsp.el.assist;

public class ELPropertyNavigator extends ELNavigationObject
{
   private final String mPropertyExpr;

   public ELPropertyNavigator(String propertyExpr)
   {
      mPropertyExpr = propertyExpr;
   }

   /** The expression up to the navigated property, e.g. "bundle.messages". */
   public String getPropertyExpr()
   {
      return mPropertyExpr;
   }
}
