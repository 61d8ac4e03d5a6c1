// Stand-in for the host IDE: the NetUI core plug-in's project facet.
package com.bea.workshop.netui.core.util;

import org.eclipse.core.resources.IProject;

public class NetuiProjectFacet {
   public static boolean isProjectNetuiEnabled(IProject project) {
      throw new UnsupportedOperationException("stand-in: whether the web project has the NetUI (Beehive page flow) facet");
   }
}
