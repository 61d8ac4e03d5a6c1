// Stand-in for the host IDE: the JSP design framework's CSS support.
package com.m7.wide.mldoc.css;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CssParseUtil {
   /** Parses "a:1;b:2" into property → value, in order. */
   public static Map<String, String> parseStyleDeclaration(String decl) throws CssException {
      Map<String, String> result = new LinkedHashMap<>();
      for (String part : decl.split(";")) {
         if (part.isBlank())
            continue;
         int colon = part.indexOf(':');
         if (colon <= 0)
            throw new CssException("not a declaration: " + part.trim());
         result.put(part.substring(0, colon).trim().toLowerCase(Locale.ROOT), part.substring(colon + 1).trim());
      }
      return result;
   }
}
