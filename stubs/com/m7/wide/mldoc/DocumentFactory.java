// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.util.FileUtil;
import com.m7.util.UrlUtil;
import com.m7.wide.FileChangeNotifier;
import com.m7.wide.webapp.WebApp;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentFactory {
   /**
    * Reads the page at the URL (a file of the web app) and parses it into a document ("text/jsp" for JSP
    * files, else "text/html"). Files changed since they were last seen are reported first.
    */
   public static Document createDocument(URL url, WebApp webApp, boolean readOnly) throws DocumentException {
      FileChangeNotifier.checkFiles();
      String ext = FileUtil.getFileExtension(url.getPath());
      boolean jsp = ext != null && ext.toLowerCase().startsWith("jsp");
      Document doc = new Document(url, webApp, new DocumentMetaData(jsp ? "text/jsp" : "text/html"));
      try {
         if (UrlUtil.getUrlFile(url) == null)
            throw new IOException("not a file");
         doc.setText(new String(Files.readAllBytes(UrlUtil.getUrlFile(url).toPath()), StandardCharsets.UTF_8));
      }
      catch (IOException e) {
         throw new DocumentException("cannot read " + url, e);
      }
      return doc;
   }
}
