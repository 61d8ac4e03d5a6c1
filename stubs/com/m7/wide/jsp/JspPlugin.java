// Stand-in for the host IDE: the JSP design framework's JSP web-app plugin.
package com.m7.wide.jsp;

import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.webapp.DefaultWebAppPlugin;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPluginMetaData;

public class JspPlugin extends DefaultWebAppPlugin
{
   private ELScriptingHandler mELScriptingHandler;

   public JspPlugin(WebAppPluginMetaData metaData, WebApp webApp)
   {
      super(metaData, webApp);
      mELScriptingHandler = new ELScriptingHandler(webApp);
   }

   public ELScriptingHandler getELScriptingHandler()
   {
      return mELScriptingHandler;
   }

   /** The handler that parses ${...} expressions of the web app's pages. */
   public void setELScriptingHandler(ELScriptingHandler handler)
   {
      mELScriptingHandler = handler;
   }
}
