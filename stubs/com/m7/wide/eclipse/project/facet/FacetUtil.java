// Stand-in for the host IDE: the JSP design framework's project facet check.
package com.m7.wide.eclipse.project.facet;

import com.m7.wide.project.WebProject;
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FacetUtil
{
   /** Whether the project's facet file (.settings/org.eclipse.wst.common.project.facet.core.xml) installs it. */
   public static boolean isFacetInstalled(WebProject project, String facetId)
   {
      File file = new File(project.getProject().getLocation().toFile(),
            ".settings/org.eclipse.wst.common.project.facet.core.xml");
      if (!file.isFile())
         return false;
      try
      {
         NodeList installed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
               .getElementsByTagName("installed");
         for (int i = 0; i < installed.getLength(); i++)
         {
            if (facetId.equals(((Element) installed.item(i)).getAttribute("facet")))
               return true;
         }
         return false;
      }
      catch (Exception e)
      {
         throw new IllegalStateException("cannot read " + file, e);
      }
   }
}
