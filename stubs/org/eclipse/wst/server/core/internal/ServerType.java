// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import java.util.Arrays;

import org.eclipse.wst.server.core.IModuleType;
import org.eclipse.wst.server.core.IRuntimeType;
import org.eclipse.wst.server.core.IServerType;

/** A server type that takes the given kinds of module, in run, debug and profile mode. */
public class ServerType implements IServerType {
   private final boolean _startBeforePublish;
   private final IModuleType[] _moduleTypes;

   public ServerType(boolean startBeforePublish, IModuleType... moduleTypes) {
      _startBeforePublish = startBeforePublish;
      _moduleTypes = moduleTypes;
   }

   public IRuntimeType getRuntimeType() {
      return () -> _moduleTypes;
   }

   public boolean supportsLaunchMode(String launchMode) {
      return Arrays.asList("run", "debug", "profile").contains(launchMode);
   }

   public boolean startBeforePublish() {
      return _startBeforePublish;
   }
}
