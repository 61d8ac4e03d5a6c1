// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebAppPlugin;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentUtil {
   /** A new element for the tag of the library with that URI, with the page's prefix for it (else the default). */
   public static TagElem createTagByUniqueId(Document document, String uniqueId, String tagName) {
      TagLibrary lib = TagLibrary.forUri(uniqueId);
      String prefix = getTagPrefixByUniqueId(document, uniqueId);
      if (lib == null)
         return document.createTagElement(prefix, tagName);
      return lib.getTagDefinition(tagName).createElement(document, prefix != null ? prefix : lib.getDefaultPrefix());
   }

   /**
    * The value reference that the expression ("var.field...", with or without ${}) denotes at that offset:
    * the variable is looked up in the bodies of the tags around the offset (innermost first), then among the
    * external variables of the enabled plugins; a variable found nowhere has an unknown type.
    */
   public static ValueReference createValueRef(Document document, int offset, String expr) {
      String path = expr.trim();
      if (path.startsWith("${") && path.endsWith("}"))
         path = path.substring(2, path.length() - 1).trim();
      int dot = path.indexOf('.');
      String name = dot < 0 ? path : path.substring(0, dot);
      Variable var = null;
      for (DocumentElement e : enclosing(document, offset)) {
         for (int i = 0; var == null && i < e.getCountVariables(); i++) {
            if (name.equals(e.getVariable(i).getName()))
               var = e.getVariable(i);
         }
      }
      for (WebAppPlugin p : document.getWebApp().getPlugins()) {
         if (var == null && p.isEnabled()) {
            for (Variable v : p.getExternalVars(document)) {
               if (var == null && name.equals(v.getName()))
                  var = v;
            }
         }
      }
      if (var == null)
         var = new Variable(name, DataType.getUnknownType(name), 0);
      return new ValueReference(var, dot < 0 ? null : path.substring(dot + 1));
   }

   /** The elements whose body holds the offset, innermost first. */
   private static List<DocumentElement> enclosing(Document document, int offset) {
      List<DocumentElement> result = new ArrayList<>();
      DocumentElement e = document.getRootElement();
      while (e != null) {
         DocumentElement inner = null;
         for (int i = 0; i < e.getChildrenCount(); i++) {
            DocumentElement c = e.getChild(i);
            if (offset >= c.getModelOffset() + c.getModelLength() && offset < c.getModelOffset() + c.getTotalModelLength())
               inner = c;
         }
         if (inner != null)
            result.add(0, inner);
         e = inner;
      }
      return result;
   }

   /** Maps a range of the document model to the range of the page source: the model text is the source. */
   public static void docToSourceRange(Document document, Range docRange, Range srcRange) {
      srcRange.mOffset = docRange.mOffset;
      srcRange.mLength = docRange.mLength;
   }

   /** The prefix the page's taglib directive gives the library with that URI, or null. */
   public static String getTagPrefixByUniqueId(Document document, String uniqueId) {
      for (Map.Entry<String, String> e : document.mTagLibs.entrySet()) {
         if (e.getValue().equals(uniqueId))
            return e.getKey();
      }
      return null;
   }
}
