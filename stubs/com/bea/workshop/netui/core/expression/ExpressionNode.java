// Stand-in for the host IDE: the NetUI core plug-in's expression service.
package com.bea.workshop.netui.core.expression;

import java.util.List;

import org.eclipse.jdt.core.IType;

/** One property (or the root) of an expression tree. */
public interface ExpressionNode {
   String getPropertyName();

   List<ExpressionNode> getChildren();

   /** The declared type, or null when it cannot be resolved. */
   IType getType();

   String getTypeName();

   /** The element type of a collection, where known. */
   IType getDisambiguatedType();

   String getDisambiguatedTypeName();

   boolean isAmbiguousType();

   boolean isSimpleType();

   boolean isRepeatingType();

   boolean isReadable();

   boolean isWritable();

   /** The property's read method, e.g. "getFoo" or "isSetFoo", or null. */
   String getReadMethodName();

   String renderExpressionToString(ExpressionSvc.ELType elType);
}
