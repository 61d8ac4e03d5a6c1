// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.commands;

import org.eclipse.core.commands.Command;

public interface ICommandService {
   Command getCommand(String commandId);
}
