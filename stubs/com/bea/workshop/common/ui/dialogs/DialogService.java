// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/** Modal message dialogs, opened on the display thread from any thread. */
public class DialogService {
   public static void showErrorDialog(String message) {
      open(MessageDialog.ERROR, "Error", message);
   }

   public static void showInfoDialog(String title, String message) {
      open(MessageDialog.INFORMATION, title, message);
   }

   /** True when the user confirms. */
   public static boolean showConfirmDialog(String title, String message) {
      return open(MessageDialog.CONFIRM, title, message);
   }

   private static boolean open(int kind, String title, String message) {
      System.out.println("dialog: " + title + ": " + message);
      boolean[] result = new boolean[1];
      Display display = Display.getDefault();
      display.syncExec(() -> result[0] = MessageDialog.open(kind, display.getActiveShell(), title, message, SWT.NONE));
      return result[0];
   }
}
