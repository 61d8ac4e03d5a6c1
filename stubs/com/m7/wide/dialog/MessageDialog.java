// Stand-in for the host IDE: the JSP design framework's message dialog.
package com.m7.wide.dialog;

public class MessageDialog
{
   private final String mMessage;
   private String mCheckboxLabel;
   private boolean mCheckboxValue;

   /** type and buttons are the host's dialog kind and button-set codes. */
   public MessageDialog(int type, int buttons, String message)
   {
      mMessage = message;
   }

   public void addCheckbox(String label)
   {
      mCheckboxLabel = label;
   }

   /** Shows the dialog and returns the id of the pressed button. */
   public int interact()
   {
      throw new UnsupportedOperationException("stand-in: show the message dialog: " + mMessage);
   }

   public boolean getCheckboxValue()
   {
      return mCheckboxValue;
   }
}
