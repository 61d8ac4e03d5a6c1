// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.WorkbenchPage;

public final class IDE {
   private IDE() {
   }

   /** Opens (or brings back) the editor on the file and makes it the page's active editor. */
   public static IEditorPart openEditor(IWorkbenchPage page, IFile input) throws PartInitException {
      // Any page but this stub's WorkbenchPage throws ClassCastException.
      return ((WorkbenchPage) page).openEditor(input);
   }
}
