// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model.util;

import java.util.List;

import org.eclipse.core.resources.IProject;

public class FacesUtil {
   /** The extensions mapped to the Faces servlet, without "*.", e.g. "faces". */
   public static List<String> getFacesPathExtensions(IProject project) {
      throw new UnsupportedOperationException("stand-in: the *.ext url-patterns of the Faces servlet in WEB-INF/web.xml");
   }
}
