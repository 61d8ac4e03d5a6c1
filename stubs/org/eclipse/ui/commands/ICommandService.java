// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.commands;

public interface ICommandService {
}
