// Stand-in for the host IDE: the JSP design framework's web-app plugin.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentValidator;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** What the host asks of each plugin of a web app (see DefaultWebAppPlugin for the defaults). */
public interface WebAppPlugin
{
   /** Called once all the web app's plugins exist. */
   void initPlugin();

   boolean isEnabled();

   Localizer getLocalizer(Document referrerDoc);

   DocumentValidator getDocValidator(String docType);

   DocumentBinder getDocBinder(String docType);

   /** The plugin's AbstractCollectors. */
   Collection getArtifactCollectors();

   List<ExternalVariable> getExternalVars(Document document);

   /** Variable name to Variable. */
   Map getImplicitVars(String scriptId);
}
