// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.util;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;

/** A web resource to run: a path within a web module. */
public class WebResource implements IModuleArtifact {
   private final IModule _module;
   private final IPath _path;

   public WebResource(IModule module, IPath path) {
      _module = module;
      _path = path;
   }

   public IModule getModule() {
      return _module;
   }

   public IPath getPath() {
      return _path;
   }

   public String toString() {
      return "WebResource [module=" + _module + ", path=" + _path + "]";
   }
}
