// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.wizard;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.wst.server.core.internal.IClient;

/** Lets the person choose one of several clients. */
public class SelectClientWizard extends Wizard {
   private final IClient[] _clients;
   private IClient _selectedClient;
   private List _list;

   public SelectClientWizard(IClient[] clients) {
      _clients = clients;
   }

   public void addPages() {
      addPage(new WizardPage("client", "Select a client", null) {
         public void createControl(Composite parent) {
            _list = new List(parent, SWT.BORDER | SWT.SINGLE);
            for (IClient client : _clients) {
               _list.add(client.getName());
            }
            _list.select(0);
            setControl(_list);
         }
      });
   }

   public boolean performFinish() {
      _selectedClient = _clients[_list.getSelectionIndex()];
      return true;
   }

   /** The chosen client, or null when none was chosen. */
   public IClient getSelectedClient() {
      return _selectedClient;
   }
}
