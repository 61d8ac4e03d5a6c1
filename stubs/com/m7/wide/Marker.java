// Stand-in for the host IDE: the JSP design framework's navigation marker (a place to open).
package com.m7.wide;

import com.m7.wide.webapp.WebApp;

import java.util.HashMap;
import java.util.Map;

public class Marker
{
   private final String mType;
   private final WebApp mWebApp;
   private final Map<String, String> mAttributes = new HashMap<String, String>();

   public Marker(String type, WebApp webApp)
   {
      mType = type;
      mWebApp = webApp;
   }

   public void setAttributeValue(String name, String value)
   {
      mAttributes.put(name, value);
   }

   public void open()
   {
      throw new UnsupportedOperationException("stand-in: open the " + mType + " marker " + mAttributes);
   }
}
