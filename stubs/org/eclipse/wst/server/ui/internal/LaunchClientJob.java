// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.ChainedJob;
import org.eclipse.wst.server.core.internal.IClient;
import org.eclipse.wst.server.core.internal.ILaunchableAdapter;

public class LaunchClientJob extends ChainedJob {
   public LaunchClientJob(IServer server, IModule[] module, String launchMode, IModuleArtifact moduleArtifact,
         ILaunchableAdapter launchableAdapter, IClient client) {
      super("Launching client", server);
   }

   protected IStatus run(IProgressMonitor monitor) {
      throw new UnsupportedOperationException("stand-in: opens the client (browser) on the module artifact's URL");
   }
}
