// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.util.Locale;
import java.util.Set;

/** What kind of document a page is (e.g. "text/jsp"). */
public class DocumentMetaData {
   private static final Set<String> WEB_PAGE_EXTENSIONS = Set.of("jsp", "jspf", "jspx", "html", "htm");

   private final String mDocumentType;

   public DocumentMetaData(String documentType) {
      mDocumentType = documentType;
   }

   public String getDocumentType() {
      return mDocumentType;
   }

   /** Whether files with the extension are web pages in a web app of that type. */
   public static boolean isWebPageFileExtension(String extension, String webAppType) {
      return extension != null && webAppType != null
            && WEB_PAGE_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
   }
}
