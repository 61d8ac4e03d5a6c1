// Stand-in for the host IDE: the JSP design framework's CSS support.
package com.m7.wide.mldoc.css;

import java.util.LinkedHashMap;
import java.util.Map;

/** A set of CSS property values. */
public class CssStyle {
   private final Map<String, String> mDeclarations;

   public CssStyle(Map<String, String> declarations) {
      mDeclarations = new LinkedHashMap<>(declarations);
   }
}
