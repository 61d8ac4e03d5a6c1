// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.dom;

import org.eclipse.core.resources.IResource;

public class MethodDeclaration extends ASTNode {
   private final ASTNode _name;

   public MethodDeclaration(IResource resource, int start, int length, int nameStart, int nameLength) {
      super(resource, start, length);
      _name = new ASTNode(resource, nameStart, nameLength);
   }

   /** The name node of the method (a SimpleName in JDT). */
   public ASTNode getName() {
      return _name;
   }
}
