// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtil {
   /** "a/b.jsp" gives "a/b"; a dot in a folder name is not an extension. */
   public static String removeFileExtension(String name) {
      int dot = extensionDot(name);
      return dot < 0 ? name : name.substring(0, dot);
   }

   /** "b.jsp" gives "jsp"; no extension gives null. */
   public static String getFileExtension(String name) {
      int dot = extensionDot(name);
      return dot < 0 ? null : name.substring(dot + 1);
   }

   private static int extensionDot(String name) {
      int dot = name.lastIndexOf('.');
      int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
      return dot > sep ? dot : -1;
   }

   /** The file: URL of the file's absolute path. */
   public static URL getFileUrl(File file) {
      try {
         return file.getAbsoluteFile().toURI().toURL();
      }
      catch (MalformedURLException e) {
         throw new IllegalArgumentException(file.toString(), e);
      }
   }
}
