// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.util;

import org.eclipse.swt.widgets.Display;

public class ThreadUtil {
   /** True on the thread of an SWT Display. */
   public static boolean isMainDisplayThread() {
      return Display.getCurrent() != null;
   }
}
