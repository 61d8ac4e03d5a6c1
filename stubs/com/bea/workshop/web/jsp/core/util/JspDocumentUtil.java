// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core.util;

import com.bea.workshop.web.jsp.core.IJspEditorRetriever;
import com.bea.workshop.web.project.core.util.WebProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.w3c.dom.Document;

public class JspDocumentUtil {
   /** The prefix the page declares for the taglib uri, or null. */
   public static String getTaglibPrefix(IFile jsp, String uri, WebProject project) {
      throw new UnsupportedOperationException("stand-in: read the taglib directives of " + jsp + " for " + uri);
   }

   public static String getTaglibPrefix(IFile jsp, String uri) {
      throw new UnsupportedOperationException("stand-in: read the taglib directives of " + jsp + " for " + uri);
   }

   /** The prefix, or the prefix with a number appended, that the page does not use yet. */
   public static String generateUniquePrefix(String prefix, IFile jsp) {
      throw new UnsupportedOperationException("stand-in: find a prefix like " + prefix + " unused in " + jsp);
   }

   /** Adds <%@ taglib uri="urn" prefix="shortName" %> to the page unless it is there. */
   public static void ensureTaglibImport(IFile jsp, String urn, String shortName, WebProject project) {
      throw new UnsupportedOperationException("stand-in: add the taglib directive for " + urn + " to " + jsp);
   }

   public static boolean isJspDocument(Document document) {
      throw new UnsupportedOperationException("stand-in: tell whether the DOM document is a JSP page's");
   }

   /** The registered retriever, given the editor part. */
   public static IJspEditorRetriever getJspEditorRetriever(IEditorPart part) {
      throw new UnsupportedOperationException("stand-in: create the registered JSP editor retriever for " + part);
   }
}
