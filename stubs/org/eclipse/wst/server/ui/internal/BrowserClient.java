// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.IClient;

/** The web browser client: it "opens" a URL by printing it. */
public class BrowserClient implements IClient {
   public String getName() {
      return "Web Browser";
   }

   public boolean supports(IServer server, Object launchable, String launchMode) {
      return launchable instanceof URL;
   }

   public IStatus launch(IServer server, Object launchable, String launchMode) {
      System.out.println("client: open " + launchable);
      return Status.OK_STATUS;
   }
}
