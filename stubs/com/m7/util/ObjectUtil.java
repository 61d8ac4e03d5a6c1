// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

public class ObjectUtil {
   /** "a.b.C" gives "a.b"; a name without a dot gives "". */
   public static String getPackageName(String className) {
      int dot = className.lastIndexOf('.');
      return dot < 0 ? "" : className.substring(0, dot);
   }
}
