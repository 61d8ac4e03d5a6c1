// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.wizard;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.wst.server.core.IServer;

/** Lists the server's publish tasks, the optional ones to choose. The stand-in servers have no publish tasks. */
public class SelectTasksWizard extends Wizard {
   private final IServer _server;

   public SelectTasksWizard(IServer server) {
      _server = server;
   }

   /** No task page: there are no tasks. */
   public void addPages() {
   }

   /**
    * Fixed to false in this stub, whereas the server tools wizard checks the server's publish
    * tasks.
    */
   public boolean hasTasks() {
      return false;
   }

   public boolean hasOptionalTasks() {
      return false;
   }

   /** Runs the chosen tasks: none. */
   public boolean performFinish() {
      return true;
   }
}
