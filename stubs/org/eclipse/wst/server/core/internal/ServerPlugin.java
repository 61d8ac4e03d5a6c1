// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

public final class ServerPlugin {
   private ServerPlugin() {
   }

   public static ILaunchableAdapter[] getLaunchableAdapters() {
      throw new UnsupportedOperationException("stand-in: the launchable adapters that are registered");
   }
}
