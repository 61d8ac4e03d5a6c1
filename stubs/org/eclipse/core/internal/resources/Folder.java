// Stand-in for the host IDE: the workspace (resources over real files).
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IPath;

public class Folder extends Resource implements IFolder {
   public Folder(Workspace workspace, IPath path) {
      super(workspace, path);
   }

   public int getType() {
      return FOLDER;
   }

   /**
    * Checks the disk directly, not Eclipse's workspace tree.
    */
   public boolean exists() {
      return toFile().isDirectory();
   }
}
