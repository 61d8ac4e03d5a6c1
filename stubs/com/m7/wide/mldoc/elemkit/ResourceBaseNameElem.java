// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/** A tag that declares a resource bundle for the page. */
public class ResourceBaseNameElem extends TagElem {
   public ResourceBaseNameElem(Document document) {
      super(document);
   }
}
