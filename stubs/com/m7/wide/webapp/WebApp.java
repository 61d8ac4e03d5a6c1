// Stand-in for the host IDE: the JSP design framework's web application model.
package com.m7.wide.webapp;

import com.m7.wide.project.WebProject;

import java.net.URL;
import java.util.Map;

public class WebApp
{
   public WebAppPlugin getPlugin(String pluginType)
   {
      throw new UnsupportedOperationException("stand-in: the web app's plugin " + pluginType);
   }

   public DataType getDataType(String typeName, Object context)
   {
      throw new UnsupportedOperationException("stand-in: the data type " + typeName);
   }

   public WebProject getProject()
   {
      throw new UnsupportedOperationException("stand-in: the web app's project");
   }

   /** Variable name to Variable, from every plugin, for the script kind (e.g. "el-expression"). */
   public Map getImplicitVars(String scriptId)
   {
      throw new UnsupportedOperationException("stand-in: the implicit variables for " + scriptId);
   }

   public URL resolveUri(URL base, String uri)
   {
      throw new UnsupportedOperationException("stand-in: resolve " + uri + " against " + base);
   }

   public FolderMapper getFolderMapper()
   {
      throw new UnsupportedOperationException("stand-in: the web app's folder mapper");
   }

   /** The web-app-relative URI ("/...") of the URL. */
   public String makeAbsoluteUri(URL url)
   {
      throw new UnsupportedOperationException("stand-in: the web app URI of " + url);
   }

   public static class FolderMapper
   {
      public URL[] getContentUrls(boolean existingOnly)
      {
         throw new UnsupportedOperationException("stand-in: the web app's content root URLs");
      }
   }
}
