// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.ui.palette.contributors;

import org.eclipse.core.resources.IFile;

public class ActiveJSPTracker {
   /** The JSP page of the active editor, or null. */
   public static IFile getActiveJSP() {
      throw new UnsupportedOperationException("stand-in: return the JSP page of the active editor");
   }
}
