// Stand-in for the host IDE: the JSP design framework's action texts (bundle ResourceKeys.actionsBaseName()).
package com.m7.wide.jstudio.resources;

import java.util.ListResourceBundle;

/** A class-based bundle, so that it is found on the class path without a properties file. */
public class actions extends ListResourceBundle
{
   protected Object[][] getContents()
   {
      return new Object[][] { { "rememberDecision", "Remember my decision" } };
   }
}
