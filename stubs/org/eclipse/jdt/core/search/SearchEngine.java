// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.search;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.internal.core.JavaSearchScope;

public class SearchEngine {
   public static IJavaSearchScope createJavaSearchScope(IJavaElement[] elements) {
      return new JavaSearchScope(elements);
   }
}
