// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IServer;

public class StartServerJob extends ChainedJob {
   private final String _launchMode;

   public StartServerJob(IServer server, String launchMode) {
      super("Starting", server);
      _launchMode = launchMode;
   }

   /**
    * Ignores the monitor and always returns OK, so the next job always runs; a real start can
    * fail.
    */
   protected IStatus runStep(IProgressMonitor monitor) {
      _server.start(_launchMode);
      return Status.OK_STATUS;
   }
}
