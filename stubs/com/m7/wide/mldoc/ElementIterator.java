// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.util.Iterator;
import java.util.List;

/** Walks a list of elements of one document. */
public class ElementIterator {
   private final Document mDocument;
   private final Iterator<? extends DocumentElement> mElements;

   public ElementIterator(Document document, List<? extends DocumentElement> elements) {
      mDocument = document;
      mElements = elements.iterator();
   }

   public Document getDocument() {
      return mDocument;
   }

   public boolean hasNext() {
      return mElements.hasNext();
   }

   public Object next() {
      return mElements.next();
   }

   public DocumentElement nextElement() {
      return mElements.next();
   }
}
