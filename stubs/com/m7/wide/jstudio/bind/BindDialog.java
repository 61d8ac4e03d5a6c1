// Stand-in for the host IDE: the JSP design framework's bind dialog (pick a value reference).
package com.m7.wide.jstudio.bind;

import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.ValueReference;

public class BindDialog
{
   private final Document mDocument;
   private final int mCursorPos;
   private final BindDialogVarFilter mFilter;
   private ValueReference mValueRef;
   private boolean mCancelled = true;

   /** cmd is the host's dialog mode code. */
   public BindDialog(Document document, int cursorPos, int cmd, BindDialogVarFilter filter)
   {
      mDocument = document;
      mCursorPos = cursorPos;
      mFilter = filter;
   }

   public void setValueRef(ValueReference valueRef)
   {
      mValueRef = valueRef;
   }

   public ValueReference getValueRef()
   {
      return mValueRef;
   }

   /** Shows the dialog modally; returns when it is closed. */
   public void setVisible(boolean visible)
   {
      throw new UnsupportedOperationException("stand-in: the bind dialog over the page's variables");
   }

   /** True unless the dialog was closed with OK. */
   public boolean isCancelled()
   {
      return mCancelled;
   }
}
