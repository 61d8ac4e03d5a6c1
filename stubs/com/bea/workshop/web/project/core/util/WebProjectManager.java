// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.util;

import org.eclipse.core.resources.IProject;

public class WebProjectManager {
   /** The web project for a workspace project, or null when it is not a web project. */
   public static WebProject getWebProject(IProject project) {
      throw new UnsupportedOperationException("stand-in: return the web project of " + project + " if it has the web facet");
   }
}
