// Stand-in for the host IDE: the NetUI core plug-in's expression service.
package com.bea.workshop.netui.core.expression;

/** Decides which properties an expression tree shows. */
public interface IExpressionTreeFilter {
   boolean accept(ExpressionNode property);
}
