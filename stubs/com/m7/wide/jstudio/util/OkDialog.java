// Stand-in for the host IDE: the JSP design framework's modal OK/Cancel dialog.
package com.m7.wide.jstudio.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OkDialog extends JDialog
{
   private boolean mCancelled = true;

   public OkDialog(String title)
   {
      setTitle(title);
      setModal(true);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      JButton ok = new JButton("OK");
      JButton cancel = new JButton("Cancel");
      ok.addActionListener(e -> { mCancelled = false; dispose(); });
      cancel.addActionListener(e -> dispose());
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(ok);
      buttons.add(cancel);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(ok);
   }

   public void addCenter(Component component)
   {
      getContentPane().add(component, BorderLayout.CENTER);
   }

   /** True unless the dialog was closed with OK. */
   public boolean isCancelled()
   {
      return mCancelled;
   }
}
