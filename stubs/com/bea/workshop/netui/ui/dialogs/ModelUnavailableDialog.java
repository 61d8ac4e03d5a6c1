// Stand-in for the host IDE: the NetUI UI plug-in's dialogs.
package com.bea.workshop.netui.ui.dialogs;

public class ModelUnavailableDialog {
   /** Tells the user that the page belongs to no page flow, so the command cannot run. */
   public static void show() {
      throw new UnsupportedOperationException("stand-in: message dialog saying that no page-flow model is available");
   }
}
