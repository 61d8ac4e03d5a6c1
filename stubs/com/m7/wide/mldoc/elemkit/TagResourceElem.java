// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import java.net.URL;

public class TagResourceElem {
   /** Combines the parent's action with what a change of the file means for the resource reference. */
   public static int computeFileChangedAction(URL url, ResourceElem elem, Document document, int parentAction) {
      throw new UnsupportedOperationException("stand-in: decide whether the changed file is the element's bundle");
   }
}
