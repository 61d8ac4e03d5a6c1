// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;

public interface IWorkbench extends IAdaptable {
   Display getDisplay();

   IWorkbenchWindow getActiveWorkbenchWindow();

   IWorkbenchHelpSystem getHelpSystem();

   IProgressService getProgressService();

   boolean saveAllEditors(boolean confirm);
}
