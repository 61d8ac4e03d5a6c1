// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IServer;

public interface ILaunchableAdapter {
   Object getLaunchable(IServer server, IModuleArtifact moduleArtifact) throws CoreException;
}
