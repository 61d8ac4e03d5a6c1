// Stand-in for the host IDE: the JSP design framework's web project.
package com.m7.wide.project;

public class WebProject
{
   public void fireResouceChangeEvent(ProjectExternalVarEvent event)
   {
      throw new UnsupportedOperationException("stand-in: notify the project's listeners of the event");
   }
}
