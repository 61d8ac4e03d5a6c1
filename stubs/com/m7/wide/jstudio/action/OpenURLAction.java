// Stand-in for the host IDE: the JSP design framework's "open this file" action.
package com.m7.wide.jstudio.action;

import com.m7.util.UrlUtil;
import com.m7.wide.Marker;
import com.m7.wide.eclipse.Util;
import com.m7.wide.webapp.WebApp;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

public class OpenURLAction extends AbstractAction
{
   private final URL mUrl;
   private final WebApp mWebApp;

   /** labelPrefix (e.g. "success: ") goes before the file name in the action's name; may be null. */
   public OpenURLAction(URL url, WebApp webApp, String labelPrefix)
   {
      mUrl = url;
      mWebApp = webApp;
      String path = url.getPath();
      putValue(NAME, (labelPrefix != null ? labelPrefix : "") + path.substring(path.lastIndexOf('/') + 1));
   }

   /** Opens the URL's file in the workbench's editor at its start. */
   public void actionPerformed(ActionEvent e)
   {
      Marker marker = new Marker("file", mWebApp);
      marker.setAttributeValue(Marker.FILE, Util.getWorkspaceFile(UrlUtil.getUrlFile(mUrl)).getFullPath().toString());
      marker.setAttributeValue(Marker.OFFSET, "0");
      marker.open();
   }
}
