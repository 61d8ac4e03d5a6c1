// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IResource extends IAdaptable {
   int FILE = 0x1;
   int FOLDER = 0x2;
   int PROJECT = 0x4;
   int ROOT = 0x8;

   int getType();

   String getName();

   String getFileExtension();

   /** Workspace path, e.g. /web/orders/list.jsp. */
   IPath getFullPath();

   IPath getProjectRelativePath();

   /** Absolute file-system path. */
   IPath getLocation();

   IProject getProject();

   IContainer getParent();

   boolean exists();

   boolean isAccessible();
}
