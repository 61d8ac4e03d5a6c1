// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import java.net.URL;

public class TagResourceElem {
   /** The fileChanged action: the element's text changed, so its view is refreshed and its page validated again. */
   public static final int REFRESH = 1;

   /**
    * The parent's action, plus REFRESH when the changed file is the .properties file of the element's
    * bundle (base name a.b.c: a file ending in a/b/c.properties).
    */
   public static int computeFileChangedAction(URL url, ResourceElem elem, Document document, int parentAction) {
      String baseName = elem.getBundleBaseName();
      if (baseName != null && url.getPath().endsWith("/" + baseName.replace('.', '/') + ".properties"))
         return parentAction | REFRESH;
      return parentAction;
   }
}
