// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IStatus;

public interface IWorkspace {
   IWorkspaceRoot getRoot();

   IStatus validateEdit(IFile[] files, Object context);
}
