// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.ConfigException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A tag library: its unique id (the taglib URI), default prefix and tag definitions. The libraries are
 * those that web-app plugins register (plugin.xml "tagLibrary"), known by URI; the stand-in has no TLDs,
 * so a library's URL is its URI.
 */
public class TagLibrary {
   private static final Map<String, TagLibrary> LIBRARIES = new HashMap<>();

   private final String mUniqueId;
   private final String mDefaultPrefix;
   final Map<String, TagDefinition> mTagDefinitions = new HashMap<>();

   public TagLibrary(String uniqueId, String defaultPrefix) {
      mUniqueId = uniqueId;
      mDefaultPrefix = defaultPrefix;
      synchronized (LIBRARIES) {
         LIBRARIES.put(uniqueId, this);
      }
   }

   /** The registered library with that URI, or null. */
   public static TagLibrary forUri(String uniqueId) {
      synchronized (LIBRARIES) {
         return LIBRARIES.get(uniqueId);
      }
   }

   public static TagLibrary getTagLibrary(URL tagLibUrl, Document document) throws ConfigException {
      TagLibrary lib = forUri(tagLibUrl.toString());
      if (lib == null)
         throw new ConfigException("no tag library " + tagLibUrl);
      return lib;
   }

   public String getUniqueId() {
      return mUniqueId;
   }

   public String getDefaultPrefix() {
      return mDefaultPrefix;
   }

   /** The tag's definition; a tag the table does not list gets a bare one. */
   public synchronized TagDefinition getTagDefinition(String tagName) {
      TagDefinition def = mTagDefinitions.get(tagName);
      return def != null ? def : new TagDefinition(this, tagName);
   }
}
