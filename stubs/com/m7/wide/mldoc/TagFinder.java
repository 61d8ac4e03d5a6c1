// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.net.URL;

public class TagFinder {
   /** A tag of a tag library: the library's URL and the tag name. */
   public static class TagId {
      public URL mTagLibUrl;
      public String mTagName;

      public TagId(URL tagLibUrl, String tagName) {
         mTagLibUrl = tagLibUrl;
         mTagName = tagName;
      }
   }

   /** The URL of the tag library with that URI as the page's web app resolves it, or null. */
   public static URL getTagLibUrlByUid(Document document, String uniqueId) {
      throw new UnsupportedOperationException("stand-in: find the TLD of " + uniqueId + " in the web app");
   }

   public static TagId getTagByTaglibUid(Document document, String uniqueId, String tagName) {
      throw new UnsupportedOperationException("stand-in: find tag " + tagName + " in the TLD of " + uniqueId);
   }
}
