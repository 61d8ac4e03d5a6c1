// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

import org.eclipse.wst.server.core.internal.Module;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.core.internal.ServerType;

/** One server type for web modules, and one server of that type, stopped at first. */
public final class ServerCore {
   private static final ServerType TYPE = new ServerType(false, Module.WEB);
   private static final Server SERVER = new Server("Stand-in Web Server", TYPE);

   private ServerCore() {
   }

   public static IServer[] getServers() {
      return new IServer[] { SERVER };
   }

   public static IServerType[] getServerTypes() {
      return new IServerType[] { TYPE };
   }
}
