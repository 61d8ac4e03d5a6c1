// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.actions;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.internal.IClient;
import org.eclipse.wst.server.core.internal.Server;
import org.eclipse.wst.server.ui.internal.BrowserClient;
import org.eclipse.wst.server.ui.internal.ServerUIPlugin;

/** The Run on Server action: runs the selected module artifact on a server (run() is the subclass's). */
public abstract class RunOnServerActionDelegate {
   protected IWorkbenchWindow window;
   protected boolean tasksRun;
   protected Object selection;

   public RunOnServerActionDelegate() {
   }

   public void selectionChanged(IAction action, ISelection sel) {
      selection = sel;
   }

   public void run(IAction action) {
      run();
   }

   protected abstract void run();

   protected String getLaunchMode() {
      return "run";
   }

   /**
    * The first server that fits the mode and takes the module, with the module added to it; null when there is
    * none (the IDE's wizard that creates a server is not part of the stand-in).
    */
   protected IServer getServer(IModule module, String launchMode, IProgressMonitor monitor) throws CoreException {
      for (IServer server : ServerCore.getServers()) {
         if (ServerUIPlugin.isCompatibleWithLaunchMode(server, launchMode)) {
            try {
               server.getRootModules(module, monitor);
            } catch (CoreException e) {
               continue;
            }
            ((Server) server).addModule(module);
            return server;
         }
      }
      return null;
   }

   /** The clients that can open the launchable: the web browser for a URL. */
   protected static IClient[] getClients(IServer server, Object launchable, String launchMode) {
      return Arrays.stream(new IClient[] { new BrowserClient() })
            .filter(c -> c.supports(server, launchable, launchMode)).toArray(IClient[]::new);
   }
}
