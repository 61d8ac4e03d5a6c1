// Stand-in for the host IDE: the workspace (resources over real files).
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class WorkspaceRoot extends Resource implements IWorkspaceRoot {
   private final IPath _location;

   public WorkspaceRoot(Workspace workspace, java.io.File folder) {
      super(workspace, Path.ROOT);
      _location = Path.fromOSString(folder.getAbsolutePath());
   }

   public int getType() {
      return ROOT;
   }

   /**
    * Eclipse's workspace root always exists; here it exists only while its folder is on disk.
    */
   public boolean exists() {
      return _location.toFile().isDirectory();
   }

   public IPath getLocation() {
      return _location;
   }

   public IFile getFile(IPath path) {
      Assert.isLegal(path.segmentCount() >= 2, "Path must include project and resource name: " + path);
      return new File(_workspace, path);
   }

   public IProject getProject(String name) {
      return new Project(_workspace, Path.ROOT.append(name));
   }

   public IFile getFileForLocation(IPath location) {
      if (!_location.isPrefixOf(location) || location.segmentCount() - _location.segmentCount() < 2) {
         return null;
      }
      return getFile(location.removeFirstSegments(_location.segmentCount()).setDevice(null).makeAbsolute());
   }
}
