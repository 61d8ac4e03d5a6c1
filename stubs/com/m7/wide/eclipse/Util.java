// Stand-in for the host IDE: the JSP design framework's Eclipse workspace bridge.
package com.m7.wide.eclipse;

import java.io.File;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

public class Util
{
   /** The workspace file at that location, or null outside the workspace. */
   public static IFile getWorkspaceFile(File file)
   {
      return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(Path.fromOSString(file.getAbsolutePath()));
   }
}
