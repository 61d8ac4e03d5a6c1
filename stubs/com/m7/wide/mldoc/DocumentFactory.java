// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.webapp.WebApp;
import java.net.URL;

public class DocumentFactory {
   public static Document createDocument(URL url, WebApp webApp, boolean readOnly) throws DocumentException {
      throw new UnsupportedOperationException("stand-in: parse the page at the URL into a document");
   }
}
