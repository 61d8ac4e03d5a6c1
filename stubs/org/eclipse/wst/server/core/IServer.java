// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IServer {
   int STATE_STARTING = 1;
   int STATE_STARTED = 2;
   int STATE_STOPPING = 3;
   int STATE_STOPPED = 4;

   int PUBLISH_INCREMENTAL = 1;
   int PUBLISH_FULL = 2;

   IModule[] getRootModules(IModule module, IProgressMonitor monitor) throws CoreException;

   int getServerState();

   /** The launch mode the server runs in: "run", "debug" or "profile". */
   String getMode();

   IServerType getServerType();
}
