// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IServer;

public class RestartServerJob extends ChainedJob {
   public RestartServerJob(IServer server, String launchMode) {
      super("Restarting", server);
   }

   protected IStatus run(IProgressMonitor monitor) {
      throw new UnsupportedOperationException("stand-in: restarts the server in the launch mode");
   }
}
