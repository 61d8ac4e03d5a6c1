// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.dom;

import org.eclipse.core.resources.IResource;

/** A node of a Java syntax tree: a range of a source file. */
public class ASTNode {
   private final IResource _resource;
   private final int _start;
   private final int _length;

   public ASTNode(IResource resource, int start, int length) {
      _resource = resource;
      _start = start;
      _length = length;
   }

   public int getStartPosition() {
      return _start;
   }

   /** The source file (JDT reaches it through the root CompilationUnit's Java element). */
   public IResource getResource() {
      return _resource;
   }
}
