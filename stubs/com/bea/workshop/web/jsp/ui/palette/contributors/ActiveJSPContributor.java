// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.ui.palette.contributors;

import com.bea.workshop.common.ui.palette.IPalette;
import com.bea.workshop.common.ui.palette.IPaletteContributor;
import com.bea.workshop.common.ui.palette.model.PaletteCategory;

import java.util.List;

import org.eclipse.core.resources.IFile;

/** A palette contributor whose categories follow the active JSP page (ActiveJSPTracker tells it). */
public abstract class ActiveJSPContributor implements IPaletteContributor {
   private final String _categoryID;
   protected final IPalette _palette;

   public ActiveJSPContributor(String categoryID, IPalette palette) {
      _categoryID = categoryID;
      _palette = palette;
      ActiveJSPTracker.track(this);
   }

   /** Called on the display thread when another editor becomes active: its JSP page, or null. */
   public abstract void jspActivated(IFile file);

   /** Called by the palette on refresh, on the display thread. */
   public abstract List<PaletteCategory> getContributions();
}
