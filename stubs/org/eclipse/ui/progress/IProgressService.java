// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.progress;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.operation.IRunnableWithProgress;

public interface IProgressService {
   /** Runs the runnable off the display thread, with a busy cursor, until it ends. */
   void busyCursorWhile(IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException;
}
