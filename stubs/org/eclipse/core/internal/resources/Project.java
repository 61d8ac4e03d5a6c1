// Stand-in for the host IDE: the workspace (resources over real files).
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/** A project: a sub-folder of the workspace folder. */
public class Project extends Resource implements IProject {
   public Project(Workspace workspace, IPath path) {
      super(workspace, path);
   }

   public int getType() {
      return PROJECT;
   }

   /**
    * Reads the disk directly; Eclipse answers from its workspace tree.
    */
   public boolean exists() {
      return toFile().isDirectory();
   }

   public IFolder getFolder(IPath path) {
      return new Folder(_workspace, _path.append(path));
   }
}
