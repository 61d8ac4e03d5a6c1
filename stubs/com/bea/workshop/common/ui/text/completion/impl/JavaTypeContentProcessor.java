// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.text.completion.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.internal.core.JavaSearchScope;
import org.eclipse.ui.progress.IProgressService;

/** Proposes Java type names found in a search scope, for a SuggestionTextField. */
public class JavaTypeContentProcessor {
   private final IJavaSearchScope _scope;

   /** flags and progressService are the host's options for its type search. */
   public JavaTypeContentProcessor(IJavaSearchScope scope, int flags, IProgressService progressService) {
      _scope = scope;
   }

   /** The fully qualified names of the scope's types whose simple or qualified name starts with prefix (any case). */
   public List<String> computeProposals(String prefix) {
      String p = prefix.trim().toLowerCase();
      List<String> names = new ArrayList<String>();
      for (IType type : ((JavaSearchScope) _scope).getTypes()) {
         String name = type.getFullyQualifiedName();
         if (name.toLowerCase().startsWith(p) || name.substring(name.lastIndexOf('.') + 1).toLowerCase().startsWith(p))
            names.add(name);
      }
      return names;
   }
}
