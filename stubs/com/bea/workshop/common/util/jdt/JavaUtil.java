// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util.jdt;

import javax.lang.model.SourceVersion;

public class JavaUtil {
   /** A Java identifier that is not a keyword or literal. */
   public static boolean isIdentifier(String s) {
      return s != null && SourceVersion.isIdentifier(s) && !SourceVersion.isKeyword(s);
   }
}
