// Stand-in for the host IDE: the NetUI UI plug-in's Swing property selector.
package com.bea.workshop.netui.ui.swing.widgets.propertyselector;

public class PropertySelectorImpl {
   /** A property in the selector's tree. */
   public static class PropertyTreeNode {
   }
}
