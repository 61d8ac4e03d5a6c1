// Stand-in for the host IDE: the debug UI.
package org.eclipse.debug.ui;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

/** A Run As / Debug As / Profile As entry, created from plugin.xml's launchShortcuts. */
public interface ILaunchShortcut {
   void launch(ISelection selection, String mode);

   void launch(IEditorPart editor, String mode);
}
