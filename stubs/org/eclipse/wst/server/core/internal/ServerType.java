// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.wst.server.core.IServerType;

public abstract class ServerType implements IServerType {
   public boolean startBeforePublish() {
      throw new UnsupportedOperationException("stand-in: whether this server type starts before it publishes");
   }
}
