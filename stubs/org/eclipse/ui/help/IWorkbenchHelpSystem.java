// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.help;

public interface IWorkbenchHelpSystem {
}
