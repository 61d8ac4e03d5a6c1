// Stand-in for the host IDE: the NetUI core plug-in's expression service.
package com.bea.workshop.netui.core.expression;

public interface ExpressionTree {
   ExpressionNode getRootNode();
}
