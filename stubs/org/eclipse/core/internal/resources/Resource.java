// Stand-in for the host IDE: the workspace (resources over real files).
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;

/** A resource handle: a workspace path over the file-system folder of the workspace. */
public abstract class Resource extends PlatformObject implements IResource {
   protected final Workspace _workspace;
   protected final IPath _path;

   protected Resource(Workspace workspace, IPath path) {
      _workspace = workspace;
      _path = path.makeAbsolute();
   }

   public String getName() {
      return _path.segmentCount() == 0 ? "" : _path.lastSegment();
   }

   public String getFileExtension() {
      return _path.getFileExtension();
   }

   public IPath getFullPath() {
      return _path;
   }

   public IPath getProjectRelativePath() {
      return _path.removeFirstSegments(1).makeRelative();
   }

   /**
    * Always under the workspace folder; Eclipse uses a project's own location when it lies
    * elsewhere.
    */
   public IPath getLocation() {
      return _workspace.getRoot().getLocation().append(_path);
   }

   /** The file or folder on disk. */
   public java.io.File toFile() {
      return getLocation().toFile();
   }

   public IProject getProject() {
      return _path.segmentCount() == 0 ? null : _workspace.getRoot().getProject(_path.segment(0));
   }

   public IContainer getParent() {
      switch (_path.segmentCount()) {
      case 0:
         return null;
      case 1:
         return _workspace.getRoot();
      case 2:
         return getProject();
      default:
         return new Folder(_workspace, _path.removeLastSegments(1));
      }
   }

   /**
    * Projects need only exist here; Eclipse also requires them to be open.
    */
   public boolean isAccessible() {
      return exists();
   }

   public boolean equals(Object o) {
      return o != null && o.getClass() == getClass() && ((Resource) o)._path.equals(_path);
   }

   public int hashCode() {
      return _path.hashCode();
   }

   public String toString() {
      String kind = getType() == FILE ? "L" : getType() == FOLDER ? "F" : getType() == PROJECT ? "P" : "R";
      return kind + _path;
   }
}
