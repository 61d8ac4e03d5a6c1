// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IServer;

public class PublishServerJob extends ChainedJob {
   private final int _kind;

   public PublishServerJob(IServer server) {
      this(server, IServer.PUBLISH_INCREMENTAL, false);
   }

   /** check: publish only when needed; the stand-in always publishes. */
   public PublishServerJob(IServer server, int kind, boolean check) {
      super("Publishing", server);
      _kind = kind;
   }

   protected IStatus runStep(IProgressMonitor monitor) {
      _server.publish(_kind);
      return Status.OK_STATUS;
   }
}
