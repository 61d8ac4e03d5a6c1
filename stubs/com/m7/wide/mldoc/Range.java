// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** An offset and a length in a document. */
public class Range {
   public int mOffset;
   public int mLength;

   public Range() {
   }

   public Range(int offset, int length) {
      mOffset = offset;
      mLength = length;
   }

   public int endOffset() {
      return mOffset + mLength;
   }

   public boolean contains(int offset) {
      return offset >= mOffset && offset < endOffset();
   }
}
