// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model.util;

import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.internal.core.JavaProject;

import com.bea.workshop.common.util.Pair;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

public class PathUtil {
   /**
    * A flow's page folder (below the web content folder) and controller folder (below the first source folder),
    * project-relative, for a project-relative folder that is either of them: "WebContent/orders" and
    * "src/orders" both give ("WebContent/orders", "src/orders"). A folder outside both gives (folder, null).
    */
   public static Pair<IPath, IPath> getPageFlowOutputPaths(IProject project, IPath containerPath) {
      WebProject web = WebProjectManager.getWebProject(project);
      IContainer root = web == null ? null : web.getWebAppRootContainer();
      List<IPath> sources = JavaProject.get(project).getSourceFolders();
      if (root != null && !sources.isEmpty()) {
         IPath webRoot = root.getProjectRelativePath();
         if (webRoot.isPrefixOf(containerPath))
            return new Pair<>(containerPath, sources.get(0).append(containerPath.removeFirstSegments(webRoot.segmentCount())));
         for (IPath src : sources)
            if (src.isPrefixOf(containerPath))
               return new Pair<>(webRoot.append(containerPath.removeFirstSegments(src.segmentCount())), containerPath);
      }
      return new Pair<>(containerPath, null);
   }
}
