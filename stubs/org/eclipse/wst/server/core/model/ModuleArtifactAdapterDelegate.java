// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.model;

import org.eclipse.wst.server.core.IModuleArtifact;

/** Maps a selected object to the module artifact that Run on Server runs. */
public abstract class ModuleArtifactAdapterDelegate {
   public ModuleArtifactAdapterDelegate() {
   }

   public abstract IModuleArtifact getModuleArtifact(Object obj);
}
