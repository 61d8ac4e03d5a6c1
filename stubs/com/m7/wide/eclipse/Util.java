// Stand-in for the host IDE: the JSP design framework's Eclipse workspace bridge.
package com.m7.wide.eclipse;

import java.io.File;

import org.eclipse.core.resources.IFile;

public class Util
{
   public static IFile getWorkspaceFile(File file)
   {
      throw new UnsupportedOperationException("stand-in: the workspace file for " + file);
   }
}
