// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

/** An image tag. */
public class HtmlImageElem extends TagElem {
   public HtmlImageElem(Document document) {
      super(document);
   }
}
