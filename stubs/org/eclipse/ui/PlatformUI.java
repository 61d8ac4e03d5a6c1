// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {
   private PlatformUI() {
   }

   /** The workbench on Display.getDefault(); create it first on the display thread. */
   public static IWorkbench getWorkbench() {
      // Creates it on demand; Eclipse throws IllegalStateException instead.
      return Workbench.getInstance();
   }
}
