// Stand-in for the host IDE: the IDE's common plug-in (palette).
package com.bea.workshop.common.ui.palette;

import com.bea.workshop.common.ui.palette.model.PaletteCategory;

import java.util.List;

/** A contributor of palette categories, registered in plugin.xml and created with (id, IPalette). */
public interface IPaletteContributor {
   /** Called by the palette on refresh, on the display thread. */
   List<PaletteCategory> getContributions();
}
