// Stand-in for the host IDE: the JSP design framework's event "external variables of these pages changed".
package com.m7.wide.project;

import java.util.Set;

public class ProjectExternalVarEvent
{
   private final Set mUrls;
   private final WebProject mProject;

   /** urls: the URLs of the pages whose external variables must be refreshed. */
   public ProjectExternalVarEvent(Set urls, WebProject project)
   {
      mUrls = urls;
      mProject = project;
   }

   public Set getUrls()
   {
      return mUrls;
   }
}
