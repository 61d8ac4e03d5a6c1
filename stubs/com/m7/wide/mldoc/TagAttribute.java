// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** An attribute (or a tag editor's pseudo-field, named "_...") as the tag table declares it. */
public class TagAttribute {
   private final String mName;
   private final String mSubType;
   private final String mAttrEditorClassName;

   public TagAttribute(String name, String subType) {
      this(name, subType, null);
   }

   public TagAttribute(String name, String subType, String attrEditorClassName) {
      mName = name;
      mSubType = subType;
      mAttrEditorClassName = attrEditorClassName;
   }

   public String getName() {
      return mName;
   }

   /** The attribute's kind beyond its Java type (e.g. "netui-action"), or null. */
   public String getSubType() {
      return mSubType;
   }

   /** The editor class registered for this attribute itself, or null (see WebAppPluginMetaData). */
   public String getAttrEditorClassName() {
      return mAttrEditorClassName;
   }
}
