// Stand-in for the host IDE: the JSP design framework's "open this file" action.
package com.m7.wide.jstudio.action;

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

   public void actionPerformed(ActionEvent e)
   {
      throw new UnsupportedOperationException("stand-in: open " + mUrl + " in an editor");
   }
}
