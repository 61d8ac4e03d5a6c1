// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import java.net.MalformedURLException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.util.WebResource;

public final class ServerPlugin {
   private ServerPlugin() {
   }

   /** One adapter: a web resource on a stand-in server launches as its URL. */
   public static ILaunchableAdapter[] getLaunchableAdapters() {
      ILaunchableAdapter web = (server, artifact) -> {
         if (!(artifact instanceof WebResource) || !(server instanceof Server)) {
            return null;
         }
         WebResource resource = (WebResource) artifact;
         try {
            return ((Server) server).getModuleURL(resource.getModule(), resource.getPath().toString());
         } catch (MalformedURLException e) {
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.wst.server.core", e.getMessage(), e));
         }
      };
      return new ILaunchableAdapter[] { web };
   }
}
