// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

public final class ServerCore {
   private ServerCore() {
   }

   public static IServer[] getServers() {
      throw new UnsupportedOperationException("stand-in: the servers defined in the workspace");
   }

   public static IServerType[] getServerTypes() {
      throw new UnsupportedOperationException("stand-in: the server types that are installed");
   }
}
