// Stand-in for the host IDE: the JSP design framework's per-document set of plugin localizers.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;

public class CompoundLocalizer
{
   private final Document mDocument;

   public CompoundLocalizer(Document document)
   {
      mDocument = document;
   }

   /** The localizer that the web app's plugin of that type gives for the document, or null. */
   public Localizer getLocalizerByPluginType(String pluginType)
   {
      WebAppPlugin plugin = mDocument.getWebApp().getPlugin(pluginType);
      return plugin != null ? plugin.getLocalizer(mDocument) : null;
   }
}
