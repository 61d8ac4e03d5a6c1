// Stand-in for the host IDE: the NetUI core plug-in's expression service.
package com.bea.workshop.netui.core.expression;

/** The filter that shows the properties NetUI tags can bind to. */
public class BasicNetuiDisplayFilter implements IExpressionTreeFilter {
}
