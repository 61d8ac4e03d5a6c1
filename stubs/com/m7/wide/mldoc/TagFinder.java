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

   /** The URL of the library with that URI when the page declares it (here its URI: no TLD files), or null. */
   public static URL getTagLibUrlByUid(Document document, String uniqueId) {
      if (DocumentUtil.getTagPrefixByUniqueId(document, uniqueId) == null || TagLibrary.forUri(uniqueId) == null)
         return null;
      try {
         return new URL(uniqueId);
      }
      catch (java.net.MalformedURLException e) {
         return null;
      }
   }

   /** The tag of the library with that URI when the page declares the library, or null. */
   public static TagId getTagByTaglibUid(Document document, String uniqueId, String tagName) {
      URL url = getTagLibUrlByUid(document, uniqueId);
      return url != null ? new TagId(url, tagName) : null;
   }
}
