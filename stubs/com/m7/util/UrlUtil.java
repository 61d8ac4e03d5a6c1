// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class UrlUtil {
   /** The local file of a file: URL, or null for any other URL. */
   public static File getUrlFile(URL url) {
      if (url == null || !"file".equals(url.getProtocol()))
         return null;
      try {
         return new File(url.toURI());
      }
      catch (URISyntaxException | IllegalArgumentException e) {
         return new File(url.getPath());
      }
   }
}
