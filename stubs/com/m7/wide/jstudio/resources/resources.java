// Stand-in for the host IDE: the JSP design framework's studio texts (bundle ResourceKeys.baseName()).
package com.m7.wide.jstudio.resources;

import java.util.ListResourceBundle;

/** A class-based bundle, so that it is found on the class path without a properties file. */
public class resources extends ListResourceBundle
{
   protected Object[][] getContents()
   {
      return new Object[][] { { "vartree.pageGroup", "Page" } };
   }
}
