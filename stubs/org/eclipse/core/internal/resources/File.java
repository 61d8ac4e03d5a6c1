// Stand-in for the host IDE: the workspace (resources over real files).
package org.eclipse.core.internal.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;

public class File extends Resource implements IFile {
   public File(Workspace workspace, IPath path) {
      super(workspace, path);
   }

   public int getType() {
      return FILE;
   }

   public boolean exists() {
      return toFile().isFile();
   }

   public InputStream getContents() throws CoreException {
      try {
         return new ByteArrayInputStream(Files.readAllBytes(toFile().toPath()));
      }
      catch (IOException e) {
         throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", "Cannot read " + _path, e));
      }
   }

   /**
    * Creates a missing file and ignores force, keepHistory and monitor; Eclipse throws for a
    * missing file and keeps local history when asked.
    */
   public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
         throws CoreException {
      try (InputStream in = source) {
         Files.write(toFile().toPath(), in.readAllBytes());
      }
      catch (IOException e) {
         throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", "Cannot write " + _path, e));
      }
   }

   /** JSP source, Java source or, for a class annotated @Jpf.FacesBacking, a NetUI JSF backing bean; else null. */
   public IContentDescription getContentDescription() throws CoreException {
      String ext = String.valueOf(getFileExtension());
      // The type comes from the extension and one text search only, not from Eclipse's content
      // type manager.
      String id = ext.matches("jsp[fx]?") ? "org.eclipse.jst.jsp.core.jspsource" : null;
      if (ext.equals("java")) {
         try {
            id = Files.readString(toFile().toPath()).contains("@Jpf.FacesBacking")
                  ? "com.bea.workshop.netui.core.jsfBackingBean" : "org.eclipse.jdt.core.javaSource";
         }
         catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", "Cannot read " + _path, e));
         }
      }
      String typeId = id;
      IContentType type = () -> typeId;
      return id == null ? null : () -> type;
   }
}
