// Stand-in for the host IDE: the NetUI UI plug-in's dialogs.
package com.bea.workshop.netui.ui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class ModelUnavailableDialog {
   private static final String TITLE = "Page Flow Unavailable";
   private static final String MESSAGE = "This page belongs to no page flow, so its page-flow model is unavailable.";

   /** Tells the user that the page belongs to no page flow, so the command cannot run. */
   public static void show() {
      System.out.println("dialog: " + TITLE + ": " + MESSAGE);
      MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), TITLE, MESSAGE);
   }
}
