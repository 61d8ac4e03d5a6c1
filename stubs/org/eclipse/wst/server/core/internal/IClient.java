// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IServer;

/** A client that opens a launchable, e.g. a browser on a URL. */
public interface IClient {
   String getName();

   boolean supports(IServer server, Object launchable, String launchMode);

   IStatus launch(IServer server, Object launchable, String launchMode);
}
