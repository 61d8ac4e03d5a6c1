// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.actions;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.internal.IClient;

/** The Run on Server action: runs the selected module artifact on a server. */
public class RunOnServerActionDelegate {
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

   protected void run() {
      throw new UnsupportedOperationException("stand-in: runs the selection on a chosen server and opens a client");
   }

   protected String getLaunchMode() {
      return "run";
   }

   protected IServer getServer(IModule module, String launchMode, IProgressMonitor monitor) throws CoreException {
      throw new UnsupportedOperationException("stand-in: the server to run the module on (existing, or created by the wizard)");
   }

   protected static IClient[] getClients(IServer server, Object launchable, String launchMode) {
      throw new UnsupportedOperationException("stand-in: the clients that can open the launchable");
   }
}
