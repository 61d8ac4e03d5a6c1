// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.wizard;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.wst.server.core.internal.IClient;

/** Lets the person choose one of several clients. */
public class SelectClientWizard extends Wizard {
   private final IClient[] _clients;
   private IClient _selectedClient;

   public SelectClientWizard(IClient[] clients) {
      _clients = clients;
   }

   public void addPages() {
      throw new UnsupportedOperationException("stand-in: the page listing the clients");
   }

   public boolean performFinish() {
      throw new UnsupportedOperationException("stand-in: keeps the client chosen on the page");
   }

   /** The chosen client, or null when none was chosen. */
   public IClient getSelectedClient() {
      return _selectedClient;
   }
}
