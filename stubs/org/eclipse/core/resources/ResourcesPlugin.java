// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;

public final class ResourcesPlugin {
   private static IWorkspace _workspace;

   private ResourcesPlugin() {
   }

   /** The workspace over the folder named by the system property netui.workspace (default "example"). */
   public static synchronized IWorkspace getWorkspace() {
      if (_workspace == null) {
         _workspace = new Workspace(new java.io.File(System.getProperty("netui.workspace", "example")));
      }
      return _workspace;
   }
}
