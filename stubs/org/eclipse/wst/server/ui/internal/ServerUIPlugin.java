// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.server.core.IServer;

public final class ServerUIPlugin {
   private ServerUIPlugin() {
   }

   public static boolean isCompatibleWithLaunchMode(IServer server, String launchMode) {
      throw new UnsupportedOperationException("stand-in: whether the server can run in the launch mode without a restart");
   }

   public static boolean saveEditors() {
      throw new UnsupportedOperationException("stand-in: saves the dirty editors (asking first); false when declined");
   }

   public static boolean promptIfDirty(Shell shell, IServer server) {
      throw new UnsupportedOperationException("stand-in: asks to restart or publish a server that is out of date");
   }
}
