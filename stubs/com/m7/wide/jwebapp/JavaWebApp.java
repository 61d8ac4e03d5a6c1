// Stand-in for the host IDE: the JSP design framework's Java web application.
package com.m7.wide.jwebapp;

import com.m7.wide.Marker;
import com.m7.wide.webapp.WebApp;

public class JavaWebApp extends WebApp
{
   public boolean hasClass(String className)
   {
      throw new UnsupportedOperationException("stand-in: whether the web app has class " + className);
   }

   public Marker getTypeMarker(String className)
   {
      throw new UnsupportedOperationException("stand-in: a marker at the source of " + className);
   }
}
