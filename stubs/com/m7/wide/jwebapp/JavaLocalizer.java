// Stand-in for the host IDE: the JSP design framework's localizer for Java .properties bundles.
package com.m7.wide.jwebapp;

import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.WebAppPlugin;

public abstract class JavaLocalizer implements Localizer
{
   private final WebAppPlugin mPlugin;

   public JavaLocalizer(WebAppPlugin plugin)
   {
      mPlugin = plugin;
   }
}
