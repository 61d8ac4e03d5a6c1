// Stand-in for the host IDE: the JSP design framework's web application model.
package com.m7.wide.webapp;

import com.m7.wide.project.WebProject;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web application: its project, web content root, plugins (by type, in creation order) and data types.
 * JavaWebApp creates it for a workspace project.
 */
public abstract class WebApp
{
   private final WebProject mProject;
   private final File mRoot;
   private final Map<String, WebAppPlugin> mPlugins = new LinkedHashMap<String, WebAppPlugin>();

   protected WebApp(WebProject project, File root)
   {
      mProject = project;
      mRoot = root;
   }

   /** Creates the plugin from its descriptor and adds it; its required plugin must exist already. */
   protected void addPlugin(WebAppPluginMetaData meta)
   {
      if (!meta.getRequires().isEmpty() && getPlugin(meta.getRequires()) == null)
         throw new IllegalStateException(meta.getId() + " needs " + meta.getRequires());
      mPlugins.put(meta.getId(), meta.createPlugin(this));
   }

   /** The plugin of that type, or null when the web app has none. */
   public WebAppPlugin getPlugin(String pluginType)
   {
      return mPlugins.get(pluginType);
   }

   public Collection<WebAppPlugin> getPlugins()
   {
      return new ArrayList<WebAppPlugin>(mPlugins.values());
   }

   /** The type of that (Java) name; one object per name. */
   public abstract DataType getDataType(String typeName, Object context);

   public WebProject getProject()
   {
      return mProject;
   }

   /** The web content root folder. */
   public File getRoot()
   {
      return mRoot;
   }

   /** Variable name to Variable, from every enabled plugin, for the script kind (e.g. "el-expression"). */
   public Map getImplicitVars(String scriptId)
   {
      Map result = new HashMap();
      for (WebAppPlugin p : getPlugins())
      {
         if (p.isEnabled())
            result.putAll(p.getImplicitVars(scriptId));
      }
      return result;
   }

   /** A URI of a page: "/..." from the web content root, else relative to base; null for no URI. */
   public URL resolveUri(URL base, String uri)
   {
      try
      {
         return uri == null ? null : uri.startsWith("/") ? new File(mRoot, uri.substring(1)).toURI().toURL() : new URL(base, uri);
      }
      catch (MalformedURLException e)
      {
         throw new IllegalArgumentException(uri, e);
      }
   }

   public FolderMapper getFolderMapper()
   {
      return new FolderMapper();
   }

   /** The web-app-relative URI ("/...") of a file URL under the web content root. */
   public String makeAbsoluteUri(URL url)
   {
      File file = com.m7.util.UrlUtil.getUrlFile(url);
      return "/" + mRoot.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
   }

   /** The web content folders: here the one web content root. */
   public class FolderMapper
   {
      public URL[] getContentUrls(boolean existingOnly)
      {
         return new URL[] { com.m7.util.FileUtil.getFileUrl(mRoot) };
      }
   }
}
