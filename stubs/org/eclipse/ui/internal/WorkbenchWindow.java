// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.internal;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

public class WorkbenchWindow implements IWorkbenchWindow {
   private final Shell _shell;
   private final WorkbenchPage _page = new WorkbenchPage();

   WorkbenchWindow(Display display) {
      _shell = new Shell(display);
      _shell.setText("Workbench");
   }

   public Shell getShell() {
      return _shell;
   }

   /**
    * Never null here; the IDE's may return null.
    */
   public IWorkbenchPage getActivePage() {
      return _page;
   }
}
