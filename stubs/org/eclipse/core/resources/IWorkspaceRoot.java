// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot extends IContainer {
   /** The file at a workspace path of at least two segments (project and name). */
   IFile getFile(IPath path);

   IProject getProject(String name);

   /** The workspace file at an absolute file-system location, or null outside the workspace. */
   IFile getFileForLocation(IPath location);
}
