// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

public interface IFileEditorInput extends IEditorInput {
   IFile getFile();
}
