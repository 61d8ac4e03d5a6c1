// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

public class DocModifierUtil {
   /** Removes the tag, start to end tag, from its parent. */
   public static void deleteEntireTag(TagElem tag) {
      if (tag.isAdopted())
         throw new UnsupportedOperationException("stand-in: delete the tag's text from the page");
      if (tag.getParent() != null)
         tag.getParent().removeChild(tag);
   }
}
