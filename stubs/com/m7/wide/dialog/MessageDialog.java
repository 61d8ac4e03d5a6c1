// Stand-in for the host IDE: the JSP design framework's message dialog.
package com.m7.wide.dialog;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/** A modal Swing message with the buttons of its kind and an optional checkbox. */
public class MessageDialog
{
   /** Button set 4 is Yes/No; its answers are 102 (Yes) and 103 (No, or the dialog closed). */
   public static final int YES = 102, NO = 103, OK = 100;

   private final int mType;
   private final int mButtons;
   private final String mMessage;
   private JCheckBox mCheckbox;

   /** type 1 is a question. */
   public MessageDialog(int type, int buttons, String message)
   {
      mType = type;
      mButtons = buttons;
      mMessage = message;
   }

   public void addCheckbox(String label)
   {
      mCheckbox = new JCheckBox(label);
   }

   /** Shows the dialog and returns the id of the pressed button. */
   public int interact()
   {
      Object message = mCheckbox == null ? mMessage : new Object[] { mMessage, mCheckbox };
      String[] buttons = mButtons == 4 ? new String[] { "Yes", "No" } : new String[] { "OK" };
      int pressed = JOptionPane.showOptionDialog(null, message, "Message", JOptionPane.DEFAULT_OPTION,
            mType == 1 ? JOptionPane.QUESTION_MESSAGE : JOptionPane.INFORMATION_MESSAGE, null, buttons, buttons[0]);
      return mButtons != 4 ? OK : pressed == 0 ? YES : NO;
   }

   public boolean getCheckboxValue()
   {
      return mCheckbox != null && mCheckbox.isSelected();
   }
}
