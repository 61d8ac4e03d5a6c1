// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

public interface IEditorSite {
   /** The id of the editor extension that the part was opened with. */
   String getId();
}
