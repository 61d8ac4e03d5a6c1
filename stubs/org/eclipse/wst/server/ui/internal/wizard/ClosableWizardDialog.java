// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal.wizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class ClosableWizardDialog extends WizardDialog {
   public ClosableWizardDialog(Shell shell, IWizard wizard) {
      super(shell, wizard);
   }
}
