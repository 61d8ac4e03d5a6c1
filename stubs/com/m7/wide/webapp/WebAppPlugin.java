// Stand-in for the host IDE: the JSP design framework's web-app plugin.
package com.m7.wide.webapp;

import com.m7.wide.mldoc.Document;

public interface WebAppPlugin
{
   boolean isEnabled();

   Localizer getLocalizer(Document referrerDoc);
}
