// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

/** An element that refers to a key of a resource bundle. */
public interface ResourceElem {
   String getPluginType();

   String getLocalizerPluginType();

   String getBundleBaseName();

   String getResourceKey();

   void setBundleBaseName(String baseName);

   void setResourceKey(String key);
}
