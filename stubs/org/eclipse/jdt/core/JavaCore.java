// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IProject;

public final class JavaCore {
   private JavaCore() {
   }

   public static IJavaProject create(IProject project) {
      throw new UnsupportedOperationException("stand-in: the Java project of a workspace project (Java model)");
   }
}
