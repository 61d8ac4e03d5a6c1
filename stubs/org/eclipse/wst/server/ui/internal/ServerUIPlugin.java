// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import org.eclipse.ui.PlatformUI;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.server.core.IServer;

public final class ServerUIPlugin {
   private ServerUIPlugin() {
   }

   /** A server already started in the mode, or whose type supports the mode. */
   public static boolean isCompatibleWithLaunchMode(IServer server, String launchMode) {
      if (server == null || launchMode == null) {
         return false;
      }
      return server.getServerState() == IServer.STATE_STARTED && launchMode.equals(server.getMode())
            || server.getServerType().supportsLaunchMode(launchMode);
   }

   /** Saves the dirty editors (asking first); false when declined. */
   public static boolean saveEditors() {
      return PlatformUI.getWorkbench().saveAllEditors(true);
   }

   /** Asks to save a server whose unsaved settings are edited; the stand-in servers have no unsaved settings. */
   public static boolean promptIfDirty(Shell shell, IServer server) {
      return server != null;
   }
}
