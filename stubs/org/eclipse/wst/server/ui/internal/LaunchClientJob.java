// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.ChainedJob;
import org.eclipse.wst.server.core.internal.IClient;
import org.eclipse.wst.server.core.internal.ILaunchableAdapter;

/** Opens the client on the launchable of the module artifact. */
public class LaunchClientJob extends ChainedJob {
   private final String _launchMode;
   private final IModuleArtifact _moduleArtifact;
   private final ILaunchableAdapter _launchableAdapter;
   private final IClient _client;

   public LaunchClientJob(IServer server, IModule[] module, String launchMode, IModuleArtifact moduleArtifact,
         ILaunchableAdapter launchableAdapter, IClient client) {
      super("Launching client", server);
      _launchMode = launchMode;
      _moduleArtifact = moduleArtifact;
      _launchableAdapter = launchableAdapter;
      _client = client;
   }

   protected IStatus runStep(IProgressMonitor monitor) {
      try {
         return _client.launch(_server, _launchableAdapter.getLaunchable(_server, _moduleArtifact), _launchMode);
      } catch (CoreException e) {
         return e.getStatus();
      }
   }
}
