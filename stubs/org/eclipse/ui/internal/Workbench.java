// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.internal;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.internal.commands.CommandService;
import org.eclipse.ui.progress.IProgressService;

/** The one workbench: one window (a real Shell, not opened) with one page, on Display.getDefault(). */
public class Workbench implements IWorkbench {
   private static Workbench _instance;

   private final Display _display;
   private final WorkbenchWindow _window;
   private final CommandService _commandService = new CommandService();

   private final IWorkbenchHelpSystem _helpSystem = (control, contextId) -> {
      control.setData("org.eclipse.ui.help", contextId);
      // A help request only prints the context id to standard output, where the Eclipse workbench
      // opens the help for that context.
      control.addHelpListener(e -> System.out.println("help: " + contextId));
   };

   private final IProgressService _progressService = runnable -> {
      Display current = Display.getCurrent();
      if (current == null) {
         runnable.run(new NullProgressMonitor());
         return;
      }
      Exception[] failure = new Exception[1];
      BusyIndicator.showWhile(current, () -> {
         try {
            ModalContext.run(runnable, true, new NullProgressMonitor(), current);
         }
         catch (InvocationTargetException | InterruptedException e) {
            failure[0] = e;
         }
      });
      if (failure[0] instanceof InvocationTargetException) {
         throw (InvocationTargetException) failure[0];
      }
      if (failure[0] instanceof InterruptedException) {
         throw (InterruptedException) failure[0];
      }
   };

   private Workbench(Display display) {
      _display = display;
      _window = new WorkbenchWindow(display);
   }

   /** Creates the workbench on first use (on the display thread, through syncExec if needed). */
   public static synchronized Workbench getInstance() {
      if (_instance == null) {
         Display display = Display.getDefault();
         Workbench[] made = new Workbench[1];
         if (display.getThread() == Thread.currentThread()) {
            made[0] = new Workbench(display);
         }
         else {
            display.syncExec(() -> made[0] = new Workbench(display));
         }
         _instance = made[0];
      }
      return _instance;
   }

   public Display getDisplay() {
      return _display;
   }

   public IWorkbenchWindow getActiveWorkbenchWindow() {
      return _window;
   }

   public IWorkbenchHelpSystem getHelpSystem() {
      return _helpSystem;
   }

   public IProgressService getProgressService() {
      return _progressService;
   }

   /** Saves the dirty editors of the page, asking first when confirm; false when declined. */
   public boolean saveAllEditors(boolean confirm) {
      return ((WorkbenchPage) _window.getActivePage()).saveAllEditors(confirm ? _window.getShell() : null);
   }

   /** Gives the command service for ICommandService.class. */
   public <T> T getAdapter(Class<T> adapter) {
      return adapter.isInstance(_commandService) ? adapter.cast(_commandService) : null;
   }
}
