// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.dom;

public class MethodDeclaration extends ASTNode {
   /** The name node of the method (a SimpleName in JDT). */
   public ASTNode getName() {
      throw new UnsupportedOperationException("stand-in: the method's name node in the parsed Java source");
   }
}
