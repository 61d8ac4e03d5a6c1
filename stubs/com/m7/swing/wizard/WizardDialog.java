// Stand-in for the host IDE: the JSP design framework's Swing helpers (com.m7.swing).
package com.m7.swing.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A modal dialog that shows one wizard page with OK and Cancel. */
public class WizardDialog {
   /** Shows the page modally; true when the person pressed OK. */
   public static boolean interact(WizardPage page, String title) {
      JDialog dialog = new JDialog((java.awt.Frame) null, title, true);
      boolean[] ok = { false };
      JPanel header = new JPanel(new BorderLayout());
      header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      if (page.getTitle() != null)
         header.add(new JLabel(page.getTitle()), BorderLayout.NORTH);
      if (page.getDescription() != null)
         header.add(new JLabel(page.getDescription()), BorderLayout.CENTER);
      JButton okButton = new JButton("OK");
      okButton.addActionListener(e -> { ok[0] = true; dialog.dispose(); });
      JButton cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(e -> dialog.dispose());
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(okButton);
      buttons.add(cancelButton);
      page.ensureContents();
      dialog.getContentPane().add(header, BorderLayout.NORTH);
      dialog.getContentPane().add(page, BorderLayout.CENTER);
      dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
      dialog.getRootPane().setDefaultButton(okButton);
      dialog.pack();
      dialog.setLocationRelativeTo(null);
      dialog.setVisible(true);
      return ok[0];
   }
}
