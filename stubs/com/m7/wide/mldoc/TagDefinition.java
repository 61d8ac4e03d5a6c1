// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A tag as its tag library declares it. The definition registers itself with its library. */
public class TagDefinition {
   private final TagLibrary mTagLibrary;
   private final String mName;
   private final String mDisplayName;
   private final String mVariationName;
   private final Map<String, TagAttribute> mAttributes = new LinkedHashMap<>();

   public TagDefinition(TagLibrary tagLibrary, String name, String displayName, String variationName,
         Collection<TagAttribute> attributes) {
      mTagLibrary = tagLibrary;
      mName = name;
      mDisplayName = displayName != null ? displayName : name;
      mVariationName = variationName;
      for (TagAttribute ta : attributes)
         mAttributes.put(ta.getName(), ta);
      if (tagLibrary != null)
         tagLibrary.mTagDefinitions.put(name, this);
   }

   public TagLibrary getTagLibrary() {
      return mTagLibrary;
   }

   public String getName() {
      return mName;
   }

   public String getDisplayName() {
      return mDisplayName;
   }

   public String getVariationName() {
      return mVariationName;
   }

   public TagAttribute getAttribute(String name) {
      return mAttributes.get(name);
   }
}
