// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.text.completion.impl;

import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.ui.progress.IProgressService;

/** Proposes Java type names found in a search scope, for a SuggestionTextField. */
public class JavaTypeContentProcessor {
   private final IJavaSearchScope _scope;
   private final int _flags;
   private final IProgressService _progressService;

   public JavaTypeContentProcessor(IJavaSearchScope scope, int flags, IProgressService progressService) {
      _scope = scope;
      _flags = flags;
      _progressService = progressService;
   }
}
