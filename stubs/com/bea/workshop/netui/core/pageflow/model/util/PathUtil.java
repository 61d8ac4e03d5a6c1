// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

import com.bea.workshop.common.util.Pair;

public class PathUtil {
   /** The flow's output paths for a project-relative folder; the first is the project-relative page folder. */
   public static Pair<IPath, IPath> getPageFlowOutputPaths(IProject project, IPath containerPath) {
      throw new UnsupportedOperationException("stand-in: page and controller folders of the flow in a project folder");
   }
}
