// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IServer;

public class PublishServerJob extends ChainedJob {
   public PublishServerJob(IServer server) {
      super("Publishing", server);
   }

   public PublishServerJob(IServer server, int kind, boolean check) {
      super("Publishing", server);
   }

   protected IStatus run(IProgressMonitor monitor) {
      throw new UnsupportedOperationException("stand-in: publishes the server's modules");
   }
}
