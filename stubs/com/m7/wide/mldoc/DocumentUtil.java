// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;

public class DocumentUtil {
   /** A new element for the tag of the library with that URI, with the page's prefix for it. */
   public static TagElem createTagByUniqueId(Document document, String uniqueId, String tagName) {
      throw new UnsupportedOperationException("stand-in: create the element for tag " + tagName + " of " + uniqueId);
   }

   /** The value reference that the expression text denotes at that offset of the page. */
   public static ValueReference createValueRef(Document document, int offset, String expr) {
      throw new UnsupportedOperationException("stand-in: resolve the value reference " + expr + " in the page's scope");
   }

   /** Maps a range of the document model to the range of the page source. */
   public static void docToSourceRange(Document document, Range docRange, Range srcRange) {
      throw new UnsupportedOperationException("stand-in: map a model range to the page source");
   }

   /** The prefix the page's taglib directive gives the library with that URI, or null. */
   public static String getTagPrefixByUniqueId(Document document, String uniqueId) {
      throw new UnsupportedOperationException("stand-in: prefix of the page's taglib directive for " + uniqueId);
   }
}
