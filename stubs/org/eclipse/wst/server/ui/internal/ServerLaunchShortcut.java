// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

/** The Run on Server launch shortcut (Run As / Debug As / Profile As). */
public class ServerLaunchShortcut {
   public ServerLaunchShortcut() {
   }

   public void launch(ISelection selection, String mode) {
      throw new UnsupportedOperationException("stand-in: runs the selection on a server");
   }

   public void launch(IEditorPart editor, String mode) {
      throw new UnsupportedOperationException("stand-in: runs the editor's input on a server");
   }
}
