// Stand-in for the host IDE: the JSP design framework's JSF web-app plugin.
package com.m7.wide.jsf;

import com.m7.wide.webapp.DefaultWebAppPlugin;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPluginMetaData;
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FacesPlugin extends DefaultWebAppPlugin
{
   public FacesPlugin(WebAppPluginMetaData metaData, WebApp webApp)
   {
      super(metaData, webApp);
   }

   public FacesWebAppConfig getFacesWebAppConfig()
   {
      return new FacesWebAppConfig(new File(getWebApp().getRoot(), "WEB-INF/web.xml"));
   }

   /** The web app's JSF set-up, from its web.xml. */
   public static class FacesWebAppConfig
   {
      private final File mWebXml;

      FacesWebAppConfig(File webXml)
      {
         mWebXml = webXml;
      }

      /** The name of the faces servlet declared in web.xml, or null. */
      public Object getFacesServlet()
      {
         if (!mWebXml.isFile())
            return null;
         try
         {
            NodeList servlets = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mWebXml)
                  .getElementsByTagName("servlet");
            for (int i = 0; i < servlets.getLength(); i++)
            {
               Element s = (Element) servlets.item(i);
               if (text(s, "servlet-class").equals("javax.faces.webapp.FacesServlet"))
                  return text(s, "servlet-name");
            }
            return null;
         }
         catch (Exception e)
         {
            throw new IllegalStateException("cannot read " + mWebXml, e);
         }
      }

      private static String text(Element e, String child)
      {
         NodeList n = e.getElementsByTagName(child);
         return n.getLength() > 0 ? n.item(0).getTextContent().trim() : "";
      }
   }
}
