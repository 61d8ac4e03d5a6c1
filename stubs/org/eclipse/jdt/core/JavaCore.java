// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.internal.core.JavaProject;

public final class JavaCore {
   private JavaCore() {
   }

   public static IJavaProject create(IProject project) {
      return project == null ? null : JavaProject.get(project);
   }
}
