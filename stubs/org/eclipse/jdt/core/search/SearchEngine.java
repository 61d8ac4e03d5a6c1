// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.search;

import org.eclipse.jdt.core.IJavaElement;

public class SearchEngine {
   public static IJavaSearchScope createJavaSearchScope(IJavaElement[] elements) {
      throw new UnsupportedOperationException("stand-in: a search scope over the types of the given Java elements");
   }
}
