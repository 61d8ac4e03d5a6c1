// Stand-in for the host IDE: the JSP design framework's web-app plugin descriptor and its registry.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagLibrary;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A web-app plugin as a bundle's plugin.xml registers it (extension point com.m7.wide.eclipse.webAppPlugins,
 * element "webAppPlugin"): type id, class, web-app type, required plugin type, attribute subtypes and tag
 * libraries. The host reads the extensions when the bundle starts (register) and creates the plugins for
 * each web app of that type.
 */
public class WebAppPluginMetaData
{
   private static final List<WebAppPluginMetaData> REGISTERED = new ArrayList<WebAppPluginMetaData>();

   private final String mId;
   private final String mClassName;
   private final String mWebAppType;
   private final String mRequires;

   /** A plugin built into the framework (jsp, jsf). */
   public WebAppPluginMetaData(String id, String className, String webAppType, String requires)
   {
      mId = id;
      mClassName = className;
      mWebAppType = webAppType;
      mRequires = requires;
   }

   /** Reads the webAppPlugin extensions of a plugin.xml, with their tag tables. */
   public static synchronized void register(org.w3c.dom.Document pluginXml)
   {
      NodeList plugins = pluginXml.getElementsByTagName("webAppPlugin");
      for (int i = 0; i < plugins.getLength(); i++)
      {
         Element p = (Element) plugins.item(i);
         WebAppPluginMetaData meta = new WebAppPluginMetaData(p.getAttribute("id"), p.getAttribute("class"),
               p.getAttribute("webAppType"), p.getAttribute("requires"));
         Map<String, String> subTypeEditors = new HashMap<String, String>();
         NodeList subTypes = p.getElementsByTagName("attributeSubType");
         for (int j = 0; j < subTypes.getLength(); j++)
         {
            Element st = (Element) subTypes.item(j);
            subTypeEditors.put(st.getAttribute("name"), st.getAttribute("attrEditor"));
         }
         NodeList libs = p.getElementsByTagName("tagLibrary");
         for (int j = 0; j < libs.getLength(); j++)
         {
            Element l = (Element) libs.item(j);
            TagLibrary lib = new TagLibrary(l.getAttribute("uri"), l.getAttribute("prefix"));
            NodeList tags = l.getElementsByTagName("tag");
            for (int k = 0; k < tags.getLength(); k++)
               new TagDefinition(lib, (Element) tags.item(k), subTypeEditors);
         }
         REGISTERED.removeIf(m -> m.mId.equals(meta.mId));
         REGISTERED.add(meta);
      }
   }

   /** The registered plugins for web apps of that type, in registration order. */
   public static synchronized List<WebAppPluginMetaData> getRegistered(String webAppType)
   {
      List<WebAppPluginMetaData> result = new ArrayList<WebAppPluginMetaData>();
      for (WebAppPluginMetaData m : REGISTERED)
      {
         if (m.mWebAppType.equals(webAppType))
            result.add(m);
      }
      return result;
   }

   public String getId()
   {
      return mId;
   }

   /** The plugin type this one needs to exist first, or "". */
   public String getRequires()
   {
      return mRequires;
   }

   /** Creates the plugin as the host does: its class, with (WebAppPluginMetaData, WebApp). */
   public WebAppPlugin createPlugin(WebApp webApp)
   {
      try
      {
         return (WebAppPlugin) Class.forName(mClassName).getConstructor(WebAppPluginMetaData.class, WebApp.class)
               .newInstance(this, webApp);
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("cannot create web-app plugin " + mClassName, e);
      }
   }
}
