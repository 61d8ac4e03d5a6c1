// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IProject extends IContainer {
   IFolder getFolder(IPath path);
}
