// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

public final class ServerUtil {
   private ServerUtil() {
   }

   public static boolean isSupportedModule(IModuleType[] moduleTypes, IModuleType moduleType) {
      throw new UnsupportedOperationException("stand-in: whether a module type (id and version) is among the given ones");
   }
}
