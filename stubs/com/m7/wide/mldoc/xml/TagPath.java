// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.xml;

/** A path of child tag names, e.g. "parameter" or "a/b". */
public class TagPath {
   private final String[] mTagNames;

   public TagPath(String path) {
      mTagNames = path.split("/");
   }

   public String[] getTagNames() {
      return mTagNames.clone();
   }
}
