// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

public class DocModifierUtil {
   /** Removes the tag, start to end tag: from the page text when it is in the page (which re-parses), else from its parent. */
   public static void deleteEntireTag(TagElem tag) {
      if (tag.isAdopted())
         tag.getDocument().replace(tag.getModelOffset(), tag.getTotalModelLength(), "");
      else if (tag.getParent() != null)
         tag.getParent().removeChild(tag);
   }
}
