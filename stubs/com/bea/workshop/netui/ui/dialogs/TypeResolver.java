// Stand-in for the host IDE: the NetUI UI plug-in's dialogs.
package com.bea.workshop.netui.ui.dialogs;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.swt.widgets.Shell;

/** Lets the user pick one Java type of the project. */
public class TypeResolver {
   private final Shell _shell;
   private final IJavaSearchScope _scope;
   private final IProject _project;
   private Object[] _result;

   public TypeResolver(Shell shell, IJavaSearchScope scope, IProject project) {
      _shell = shell;
      _scope = scope;
      _project = project;
   }

   /** Window.OK or Window.CANCEL. */
   public int open() {
      throw new UnsupportedOperationException("stand-in: type-picker dialog over the project's compiled classes");
   }

   /** The picked IType (one element), or null before a type is picked. */
   public Object[] getResult() {
      return _result;
   }
}
