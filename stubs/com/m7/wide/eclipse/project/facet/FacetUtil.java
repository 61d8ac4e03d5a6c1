// Stand-in for the host IDE: the JSP design framework's project facet check.
package com.m7.wide.eclipse.project.facet;

import com.m7.wide.project.WebProject;

public class FacetUtil
{
   public static boolean isFacetInstalled(WebProject project, String facetId)
   {
      throw new UnsupportedOperationException("stand-in: whether the project has facet " + facetId);
   }
}
