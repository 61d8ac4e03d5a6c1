// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

import java.util.List;

public interface IPage {
   boolean isFaces();

   /** The page's declared inputs (netui-data:declarePageInput). */
   List<IPageInput> getPageInputs();

   IPageModel getModel();
}
