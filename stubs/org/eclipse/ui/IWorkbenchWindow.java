// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {
   Shell getShell();

   IWorkbenchPage getActivePage();
}
