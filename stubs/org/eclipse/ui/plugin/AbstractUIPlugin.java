// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.plugin;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractUIPlugin extends Plugin {
   public AbstractUIPlugin() {
   }

   public IWorkbench getWorkbench() {
      return PlatformUI.getWorkbench();
   }
}
