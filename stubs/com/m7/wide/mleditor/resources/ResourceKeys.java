// Stand-in for the host IDE: the JSP design framework's design-view resources (icons).
package com.m7.wide.mleditor.resources;

public class ResourceKeys
{
   /** Icons are loaded relative to this class's package. */
   public static Class baseClass()
   {
      return ResourceKeys.class;
   }
}
