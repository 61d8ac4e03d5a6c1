// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.wizard;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.wst.server.core.IServer;

/** Lists the server's publish tasks, the optional ones to choose. */
public class SelectTasksWizard extends Wizard {
   private final IServer _server;

   public SelectTasksWizard(IServer server) {
      _server = server;
   }

   public void addPages() {
      throw new UnsupportedOperationException("stand-in: the task page for the server's publish tasks");
   }

   public boolean hasTasks() {
      throw new UnsupportedOperationException("stand-in: whether the server has publish tasks");
   }

   public boolean hasOptionalTasks() {
      throw new UnsupportedOperationException("stand-in: whether any publish task is optional");
   }

   public boolean performFinish() {
      throw new UnsupportedOperationException("stand-in: runs the chosen publish tasks");
   }
}
