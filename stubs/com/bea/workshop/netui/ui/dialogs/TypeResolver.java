// Stand-in for the host IDE: the NetUI UI plug-in's dialogs.
package com.bea.workshop.netui.ui.dialogs;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.internal.core.JavaSearchScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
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
      List<IType> types = ((JavaSearchScope) _scope).getTypes();
      org.eclipse.swt.widgets.List[] list = new org.eclipse.swt.widgets.List[1];
      Dialog dialog = new Dialog(_shell) {
         protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText("Select Type");
         }

         protected Control createDialogArea(Composite parent) {
            Composite area = (Composite) super.createDialogArea(parent);
            list[0] = new org.eclipse.swt.widgets.List(area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
            list[0].setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            for (IType type : types) {
               list[0].add(type.getFullyQualifiedName('.'));
            }
            return area;
         }

         protected void okPressed() {
            int index = list[0].getSelectionIndex();
            _result = index < 0 ? null : new Object[] { types.get(index) };
            super.okPressed();
         }
      };
      return dialog.open() == Window.OK && _result != null ? Window.OK : Window.CANCEL;
   }

   /** The picked IType (one element), or null before a type is picked. */
   public Object[] getResult() {
      return _result;
   }
}
