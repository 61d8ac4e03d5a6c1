// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

public interface IWorkbenchPage {
   /** The editor opened or activated last, or null. */
   IEditorPart getActiveEditor();
}
