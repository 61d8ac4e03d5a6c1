// Stand-in for the host IDE: the workspace (resources over real files).
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** The workspace over one folder; each sub-folder is a project. */
public class Workspace implements IWorkspace {
   private final WorkspaceRoot _root;

   public Workspace(java.io.File folder) {
      _root = new WorkspaceRoot(this, folder);
   }

   public IWorkspaceRoot getRoot() {
      return _root;
   }

   /** No team provider here: editing is allowed unless a file is read-only on disk. */
   public IStatus validateEdit(IFile[] files, Object context) {
      for (IFile file : files) {
         java.io.File f = file.getLocation().toFile();
         if (f.exists() && !f.canWrite()) {
            return new Status(IStatus.ERROR, "org.eclipse.core.resources", file.getFullPath() + " is read-only.");
         }
      }
      return Status.OK_STATUS;
   }
}
