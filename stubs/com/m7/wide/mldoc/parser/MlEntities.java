// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.parser;

import java.util.Map;

public class MlEntities {
   private static final Map<String, String> NAMED = Map.of("lt", "<", "gt", ">", "amp", "&", "quot", "\"",
         "apos", "'", "nbsp", "\u00a0", "copy", "\u00a9", "reg", "\u00ae");

   /** Replaces character references (&lt; &#60; &#x3c;) by their characters; unknown ones stay. */
   public static String decode(String text) {
      if (text == null || text.indexOf('&') < 0)
         return text;
      StringBuilder sb = new StringBuilder(text.length());
      int i = 0;
      while (i < text.length()) {
         char c = text.charAt(i);
         int semi = c == '&' ? text.indexOf(';', i) : -1;
         String repl = semi > i + 1 ? entity(text.substring(i + 1, semi)) : null;
         if (repl != null) {
            sb.append(repl);
            i = semi + 1;
         }
         else {
            sb.append(c);
            i++;
         }
      }
      return sb.toString();
   }

   private static String entity(String name) {
      try {
         if (name.startsWith("#x") || name.startsWith("#X"))
            return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
         if (name.startsWith("#"))
            return new String(Character.toChars(Integer.parseInt(name.substring(1))));
      }
      catch (IllegalArgumentException e) {
         return null;
      }
      return NAMED.get(name);
   }
}
