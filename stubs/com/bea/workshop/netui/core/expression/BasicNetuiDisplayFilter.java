// Stand-in for the host IDE: the NetUI core plug-in's expression service.
package com.bea.workshop.netui.core.expression;

/** The filter that shows the properties NetUI tags can bind to: all but a controller's Forward-typed ones. */
public class BasicNetuiDisplayFilter implements IExpressionTreeFilter {
   public boolean accept(ExpressionNode property) {
      return !"org.apache.beehive.netui.pageflow.Forward".equals(property.getTypeName());
   }
}
