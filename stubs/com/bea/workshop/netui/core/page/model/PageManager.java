// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;

import com.bea.workshop.web.jsp.core.JSPCorePlugin;

public class PageManager {
   private static final Map<File, PageModel> MODELS = new HashMap<>(); // by location

   /** The model of a page file (read again if the page changed, which tells its listeners), or null. */
   public static IPageModel getPageModel(IFile page) {
      if (page == null || !JSPCorePlugin.isPageExtension(page.getFileExtension()))
         return null;
      PageModel model;
      synchronized (MODELS) {
         model = MODELS.computeIfAbsent(page.getLocation().toFile(), f -> new PageModel(page));
      }
      model.update();
      return model;
   }
}
