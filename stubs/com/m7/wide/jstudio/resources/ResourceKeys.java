// Stand-in for the host IDE: the JSP design framework's studio resource bundles.
package com.m7.wide.jstudio.resources;

public class ResourceKeys
{
   public static String baseName()
   {
      return "com.m7.wide.jstudio.resources.resources";
   }

   public static String actionsBaseName()
   {
      return "com.m7.wide.jstudio.resources.actions";
   }
}
