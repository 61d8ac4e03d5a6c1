// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.internal.commands;

import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.ICommandService;

public class CommandService implements ICommandService {
   private final CommandManager _manager = new CommandManager();

   public Command getCommand(String commandId) {
      return _manager.getCommand(commandId);
   }

   /** Defines a command with its handler, as plugin.xml's commands and handlers extensions do. */
   public Command defineCommand(String commandId, String name, IHandler handler) {
      Category category = _manager.getCategory("org.eclipse.ui.category.plugin");
      if (!category.isDefined()) {
         category.define("Plug-in commands", null);
      }
      Command command = _manager.getCommand(commandId);
      command.define(name, null, category);
      command.setHandler(handler);
      return command;
   }
}
