// Stand-in for the host IDE: the NetUI core plug-in's project facet.
package com.bea.workshop.netui.core.util;

import org.eclipse.core.resources.IProject;

import com.bea.workshop.web.project.core.util.WebProjectManager;

public class NetuiProjectFacet {
   /** Whether the project's facet file installs the NetUI (Beehive page flow) facet. */
   public static boolean isProjectNetuiEnabled(IProject project) {
      return project.exists() && WebProjectManager.hasFacet(project, "workshop.beehive.netui");
   }
}
