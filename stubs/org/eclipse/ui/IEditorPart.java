// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

public interface IEditorPart {
   IEditorInput getEditorInput();

   IEditorSite getEditorSite();
}
