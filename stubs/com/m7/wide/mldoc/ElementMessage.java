// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.FileMessage;

/** A validation message about an element. */
public class ElementMessage extends FileMessage {
   /** A warning that counts as an error where the page must be error-free. */
   public static final int WANNABE_ERROR = 3;

   private final DocumentElement mElement;
   private final String mText;
   private final int mSeverity;

   public ElementMessage(DocumentElement element, String text, int severity) {
      mElement = element;
      mText = text;
      mSeverity = severity;
   }

   public DocumentElement getElement() {
      return mElement;
   }

   public String getText() {
      return mText;
   }
}
