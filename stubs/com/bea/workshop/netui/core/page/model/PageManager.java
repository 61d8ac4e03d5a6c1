// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

import org.eclipse.core.resources.IFile;

public class PageManager {
   /** The model of a page file, or null. */
   public static IPageModel getPageModel(IFile page) {
      throw new UnsupportedOperationException("stand-in: page model (Faces flag, page inputs, backing bean) read from the page");
   }
}
