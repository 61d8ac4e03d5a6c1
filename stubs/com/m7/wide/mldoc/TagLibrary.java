// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.ConfigException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** A tag library: its unique id (the taglib URI) and its tag definitions. */
public class TagLibrary {
   private final String mUniqueId;
   final Map<String, TagDefinition> mTagDefinitions = new HashMap<>();

   public TagLibrary(String uniqueId) {
      mUniqueId = uniqueId;
   }

   public static TagLibrary getTagLibrary(URL tagLibUrl, Document document) throws ConfigException {
      throw new UnsupportedOperationException("stand-in: load the tag library (TLD) at the URL for the page");
   }

   public String getUniqueId() {
      return mUniqueId;
   }

   public TagDefinition getTagDefinition(String tagName) {
      return mTagDefinitions.get(tagName);
   }
}
