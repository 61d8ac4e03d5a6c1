// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** A range of the document's text was replaced. */
public class ReplaceEvent {
   private final Range mRange;
   private final String mText;

   public ReplaceEvent(Range range, String text) {
      mRange = range;
      mText = text;
   }
}
