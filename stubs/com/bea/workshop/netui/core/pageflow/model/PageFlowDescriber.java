// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import org.eclipse.core.resources.IFile;

public class PageFlowDescriber {
   /** A controller that can be requested: neither a shared flow nor abstract. */
   public static boolean isRunnable(IFile controller) {
      throw new UnsupportedOperationException("stand-in: whether the controller source is a concrete page flow");
   }

   public static boolean isSharedFlow(IFile controller) {
      throw new UnsupportedOperationException("stand-in: whether the controller source is a shared flow (@Jpf.Controller with a SharedFlowController base)");
   }
}
