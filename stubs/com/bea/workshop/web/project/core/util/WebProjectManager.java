// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;

public class WebProjectManager {
   /** The web project for a workspace project, or null when it is not a web project (no jst.web facet). */
   public static WebProject getWebProject(IProject project) {
      return project != null && hasFacet(project, "jst.web") ? new WebProject(project) : null;
   }

   /** Whether the project's facet file (.settings/org.eclipse.wst.common.project.facet.core.xml) installs the facet. */
   public static boolean hasFacet(IProject project, String facetId) {
      File f = new File(project.getLocation().toFile(), ".settings/org.eclipse.wst.common.project.facet.core.xml");
      try {
         return f.exists() && Files.readString(f.toPath()).matches("(?s).*<installed\\s+facet=\"" + facetId.replace(".", "\\.") + "\".*");
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }
}
