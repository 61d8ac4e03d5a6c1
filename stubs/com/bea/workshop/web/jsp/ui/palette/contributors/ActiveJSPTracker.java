// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.ui.palette.contributors;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;

import com.bea.workshop.web.jsp.core.JSPCorePlugin;

/** Follows the workbench page's active editor and tells the contributors when it changes. */
public class ActiveJSPTracker {
   private static final List<ActiveJSPContributor> CONTRIBUTORS = new CopyOnWriteArrayList<ActiveJSPContributor>();

   /** The JSP page of the active editor, or null. */
   public static IFile getActiveJSP() {
      IEditorPart part = page().getActiveEditor();
      IFile file = part != null && part.getEditorInput() instanceof IFileEditorInput
            ? ((IFileEditorInput) part.getEditorInput()).getFile() : null;
      return file != null && JSPCorePlugin.isPageExtension(file.getFileExtension()) ? file : null;
   }

   static synchronized void track(ActiveJSPContributor contributor) {
      if (CONTRIBUTORS.isEmpty()) {
         // as in the workbench, the contributors hear of it on the display thread
         Display display = PlatformUI.getWorkbench().getDisplay();
         Runnable tell = () -> CONTRIBUTORS.forEach(c -> c.jspActivated(getActiveJSP()));
         ((WorkbenchPage) page()).addActivationListener(part -> {
            if (Display.getCurrent() == display) {
               tell.run();
            }
            else {
               display.asyncExec(tell);
            }
         });
      }
      CONTRIBUTORS.add(contributor);
   }

   private static IWorkbenchPage page() {
      return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
   }
}
