// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.palette;

/** The palette view; refresh asks the contributors for their categories on the display thread. */
public interface IPalette {
   void refresh();
}
