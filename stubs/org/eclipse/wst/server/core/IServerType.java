// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

public interface IServerType {
   IRuntimeType getRuntimeType();

   boolean supportsLaunchMode(String launchMode);
}
