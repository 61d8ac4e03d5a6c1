// Stand-in for the host IDE: the NetUI core plug-in's expression service.
package com.bea.workshop.netui.core.expression;

import org.eclipse.core.resources.IFile;

public class ExpressionSvc {
   /** The expression language an expression is written in. */
   public enum ELType {
      JSF_1_0_EL_TYPE, JSP_2_0_EL_TYPE, NETUI_EL_TYPE
   }

   private static final ExpressionSvc INSTANCE = new ExpressionSvc();

   public static ExpressionSvc get() {
      return INSTANCE;
   }

   /**
    * The tree of the properties of typeName, rooted at the expression path (e.g. {"pageFlow"},
    * {"pageInput", name}); filter decides which properties show. May throw OperationCanceledException.
    */
   public ExpressionTree getExpressionTree(String[] path, String typeName, IFile context, ELType elType,
         IExpressionTreeFilter filter) {
      throw new UnsupportedOperationException("stand-in: expression tree of the type's properties, by reflection on the compiled class");
   }
}
