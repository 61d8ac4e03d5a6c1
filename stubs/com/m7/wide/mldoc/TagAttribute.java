// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** An attribute as the tag library declares it. */
public class TagAttribute {
   private final String mName;
   private final String mSubType;

   public TagAttribute(String name, String subType) {
      mName = name;
      mSubType = subType;
   }

   public String getName() {
      return mName;
   }

   /** The attribute's kind beyond its Java type (e.g. "netui-action"), or null. */
   public String getSubType() {
      return mSubType;
   }
}
