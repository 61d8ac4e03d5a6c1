// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.assist;

/** One completion proposal: text to insert over a range, with its display. */
public class ContentAssistantProposal {
   private String mReplacementString;
   private int mReplacementOffset;
   private int mReplacementLength;
   private final int mCursorPosition;
   private final Object mIcon;
   private String mDisplayString;
   private final Object mInfo;
   private final boolean mAutoInsertable;

   public ContentAssistantProposal(String replacementString, int replacementOffset, int replacementLength,
         int cursorPosition, Object icon, String displayString, Object info, boolean autoInsertable) {
      mReplacementString = replacementString;
      mReplacementOffset = replacementOffset;
      mReplacementLength = replacementLength;
      mCursorPosition = cursorPosition;
      mIcon = icon;
      mDisplayString = displayString;
      mInfo = info;
      mAutoInsertable = autoInsertable;
   }

   public String getReplacementString() {
      return mReplacementString;
   }

   public void setReplacementString(String s) {
      mReplacementString = s;
   }

   public int getReplacementOffset() {
      return mReplacementOffset;
   }

   public void setReplacementOffset(int offset) {
      mReplacementOffset = offset;
   }

   public int getReplacementLength() {
      return mReplacementLength;
   }

   public void setReplacementLength(int length) {
      mReplacementLength = length;
   }

   public String getDisplayString() {
      return mDisplayString;
   }

   public void setDisplayString(String s) {
      mDisplayString = s;
   }
}
