// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.content.IContentDescription;

public interface IFile extends IResource {
   InputStream getContents() throws CoreException;

   void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException;

   IContentDescription getContentDescription() throws CoreException;
}
