// Stand-in for the host IDE: the NetUI UI plug-in's Swing property selector.
package com.bea.workshop.netui.ui.swing.widgets.propertyselector;

public interface PropertySelectionListener {
   /** The user picked the concrete type of an ambiguous property. */
   void propertyHasBeenResolved(PropertySelectorImpl.PropertyTreeNode node);

   /** A property was checked or unchecked. */
   void propertySelectionOccurred(PropertySelectorImpl.PropertyTreeNode node);
}
