// Stand-in for the host IDE: the JSP design framework's base web-app plugin.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.generator.DocContentProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The defaults contribute nothing; subclasses override what they provide. */
public class DefaultWebAppPlugin implements WebAppPlugin
{
   private final WebAppPluginMetaData mMetaData;
   private final WebApp mWebApp;

   public DefaultWebAppPlugin(WebAppPluginMetaData metaData, WebApp webApp)
   {
      mMetaData = metaData;
      mWebApp = webApp;
   }

   public WebApp getWebApp()
   {
      return mWebApp;
   }

   public void initPlugin()
   {
   }

   public boolean isEnabled()
   {
      return true;
   }

   public void configurationChanged()
   {
   }

   public Localizer getLocalizer(Document referrerDoc)
   {
      return null;
   }

   public DocumentValidator getDocValidator(String docType)
   {
      return null;
   }

   public DocumentBinder getDocBinder(String docType)
   {
      return null;
   }

   public Collection getArtifactCollectors()
   {
      return Collections.EMPTY_LIST;
   }

   public List<ExternalVariable> getExternalVars(Document document)
   {
      return Collections.emptyList();
   }

   public Map getImplicitVars(String scriptId)
   {
      return Collections.EMPTY_MAP;
   }

   public DocContentProvider getDocContentProvider()
   {
      return null;
   }
}
