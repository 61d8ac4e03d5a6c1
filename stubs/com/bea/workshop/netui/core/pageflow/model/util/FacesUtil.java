// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IProject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

public class FacesUtil {
   private static final String FACES_SERVLET = "javax.faces.webapp.FacesServlet";

   /** The extensions mapped to the Faces servlet in WEB-INF/web.xml, without "*.", e.g. "faces". */
   public static List<String> getFacesPathExtensions(IProject project) {
      List<String> extensions = new ArrayList<String>();
      WebProject webProject = WebProjectManager.getWebProject(project);
      File webXml = webProject == null ? null
            : webProject.getWebAppRootContainer().getLocation().append("WEB-INF/web.xml").toFile();
      if (webXml == null || !webXml.isFile()) {
         return extensions;
      }
      try {
         Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(webXml);
         List<String> facesServlets = new ArrayList<String>();
         for (Element servlet : elements(doc, "servlet")) {
            if (FACES_SERVLET.equals(text(servlet, "servlet-class"))) {
               facesServlets.add(text(servlet, "servlet-name"));
            }
         }
         for (Element mapping : elements(doc, "servlet-mapping")) {
            String pattern = text(mapping, "url-pattern");
            if (facesServlets.contains(text(mapping, "servlet-name")) && pattern.startsWith("*.")) {
               extensions.add(pattern.substring(2));
            }
         }
      } catch (Exception e) {
         // An unreadable web.xml maps nothing to Faces.
      }
      return extensions;
   }

   private static List<Element> elements(Document doc, String name) {
      NodeList nodes = doc.getElementsByTagName(name);
      List<Element> list = new ArrayList<Element>();
      for (int i = 0; i < nodes.getLength(); i++) {
         list.add((Element) nodes.item(i));
      }
      return list;
   }

   private static String text(Element parent, String child) {
      NodeList nodes = parent.getElementsByTagName(child);
      return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
   }
}
