// Stand-in for the host IDE: the JSP design framework's JSF web-app plugin.
package com.m7.wide.jsf;

import com.m7.wide.webapp.DefaultWebAppPlugin;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPluginMetaData;

public class FacesPlugin extends DefaultWebAppPlugin
{
   public FacesPlugin(WebAppPluginMetaData metaData, WebApp webApp)
   {
      super(metaData, webApp);
   }

   public FacesWebAppConfig getFacesWebAppConfig()
   {
      throw new UnsupportedOperationException("stand-in: the web app's JSF configuration");
   }

   public static class FacesWebAppConfig
   {
      /** The faces servlet declared in web.xml, or null. */
      public Object getFacesServlet()
      {
         throw new UnsupportedOperationException("stand-in: the faces servlet from web.xml");
      }
   }
}
