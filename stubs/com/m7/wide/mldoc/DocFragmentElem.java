// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** Elements to insert into a page, with the element the caret goes after. */
public class DocFragmentElem extends DocumentElement {
   private DocumentElement mMarkerAfter;

   /** An empty fragment (inserting it deletes the replaced range). */
   public DocFragmentElem(Document document) {
      super(document);
   }

   /** A fragment of the element; an element that is in a tree is copied, not moved. */
   public DocFragmentElem(DocumentElement elem) {
      super(elem.getDocument());
      appendChild(elem.getParent() == null ? elem : elem.clone());
   }

   public void setMarkerRangeAfter(DocumentElement elem) {
      mMarkerAfter = elem;
   }

   /** Moves the fragment's elements into the tag, which becomes the fragment's only element. */
   public void wrap(TagElem tag) {
      while (getChildrenCount() > 0)
         tag.appendChild(getChild(0));
      appendChild(tag);
   }
}
