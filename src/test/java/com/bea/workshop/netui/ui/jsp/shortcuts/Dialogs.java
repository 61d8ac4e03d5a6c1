package com.bea.workshop.netui.ui.jsp.shortcuts;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.bea.workshop.netui.ui.jsp.commands.WizardDriver;

/** Answers the next message dialog that opens on the display thread, as a person would. */
class Dialogs {
   /** Presses the button once a dialog shows it; seen[0] gets the dialog's "title: message". */
   static void answer(String button, String[] seen) {
      Display display = Display.getDefault();
      display.timerExec(100, new Runnable() {
         public void run() {
            for (Shell shell : display.getShells()) {
               List<Control> controls = WizardDriver.controls(shell);
               for (Control c : controls) {
                  if (shell.isVisible() && c instanceof Button && ((Button) c).getText().equals(button)) {
                     seen[0] = shell.getText() + ": " + controls.stream().filter(l -> l instanceof Label)
                           .map(l -> ((Label) l).getText()).collect(Collectors.joining());
                     c.notifyListeners(SWT.Selection, null);
                     return;
                  }
               }
            }
            display.timerExec(100, this);
         }
      });
   }
}
