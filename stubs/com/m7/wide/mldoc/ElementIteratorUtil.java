// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds tags below an element. A match is not searched further, so the tags of a nested tag of the
 * same kind are not found.
 */
public class ElementIteratorUtil {
   /** The document's tags with that name and prefix (any prefix when null), in document order. */
   public static ElementIterator getTagIterator(Document document, String tagName, String prefix) {
      List<TagElem> result = new ArrayList<>();
      if (document.getRootElement() != null)
         collectAll(document.getRootElement(), tagName, prefix, result);
      return new ElementIterator(document, result);
   }

   private static void collectAll(DocumentElement elem, String tagName, String prefix, List<TagElem> result) {
      for (int i = 0; i < elem.getChildrenCount(); i++) {
         DocumentElement child = elem.getChild(i);
         if (matches(child, tagName, prefix))
            result.add((TagElem) child);
         collectAll(child, tagName, prefix, result);
      }
   }

   /** Every element of the document in document order, with the expressions of each tag's attributes. */
   public static List<DocumentElement> getAllElements(Document document) {
      List<DocumentElement> result = new ArrayList<>();
      if (document.getRootElement() != null)
         addAll(document.getRootElement(), result);
      return result;
   }

   private static void addAll(DocumentElement elem, List<DocumentElement> result) {
      for (int i = 0; i < elem.getChildrenCount(); i++) {
         DocumentElement child = elem.getChild(i);
         result.add(child);
         if (child instanceof TagElem) {
            for (String name : ((TagElem) child).getAttributeNames()) {
               DocumentElement expr = child.getAttributeValue(name).getDocElement();
               if (expr != null)
                  result.add(expr);
            }
         }
         addAll(child, result);
      }
   }

   public static <T> List<T> getTags(String tagName, DocumentElement elem, Class<T> type) {
      return getTags(tagName, null, elem, type);
   }

   public static <T> List<T> getTags(String tagName, String prefix, DocumentElement elem, Class<T> type) {
      List<T> result = new ArrayList<>();
      collect(elem, tagName, prefix, type, result);
      return result;
   }

   public static <T> List<T> getTags(Class<T> type, DocumentElement elem) {
      return getTags(null, null, elem, type);
   }

   private static <T> void collect(DocumentElement elem, String tagName, String prefix, Class<T> type,
         List<T> result) {
      if (elem == null)
         return;
      for (int i = 0; i < elem.getChildrenCount(); i++) {
         DocumentElement child = elem.getChild(i);
         if (type.isInstance(child) && (tagName == null || matches(child, tagName, prefix)))
            result.add(type.cast(child));
         else
            collect(child, tagName, prefix, type, result);
      }
   }

   private static boolean matches(DocumentElement elem, String tagName, String prefix) {
      return elem instanceof TagElem && tagName.equals(((TagElem) elem).mTagName)
            && (prefix == null || prefix.equals(elem.getTagPrefix()));
   }
}
