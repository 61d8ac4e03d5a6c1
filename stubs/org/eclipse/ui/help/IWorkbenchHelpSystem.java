// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.help;

import org.eclipse.swt.widgets.Control;

public interface IWorkbenchHelpSystem {
   void setHelp(Control control, String contextId);
}
