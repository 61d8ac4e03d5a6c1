// Stand-in for the host IDE: the Java model's search scope over Java projects.
package org.eclipse.jdt.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchScope;

public class JavaSearchScope implements IJavaSearchScope {
   private final IJavaElement[] _elements;

   public JavaSearchScope(IJavaElement[] elements) {
      _elements = elements;
   }

   /** The source types of the scope's projects: what a type search of the scope finds. */
   public List<IType> getTypes() {
      List<IType> types = new ArrayList<>();
      // Only JavaProject elements add types here; a JDT scope can also enclose packages or
      // compilation units.
      for (IJavaElement e : _elements)
         if (e instanceof JavaProject p)
            types.addAll(p.getTypes());
      return types;
   }
}
