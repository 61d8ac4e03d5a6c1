// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationUtil {
   /** Adds a message when the key is missing from the bundle with that base name. */
   public static void validateResourceRef(DocumentElement elem, String baseName, String key, String pluginType,
         List errors) {
      throw new UnsupportedOperationException("stand-in: check that key " + key + " exists in bundle " + baseName);
   }

   /** Adds a message when the value reference does not resolve. */
   public static void validateValueRef(TagElem tag, ValueReference valRef, List errors) {
      throw new UnsupportedOperationException("stand-in: check that the value reference resolves");
   }

   /** Adds a message to each element whose literal value of the attribute another element also has. */
   @SuppressWarnings("unchecked")
   public static void validateDuplicate(List elems, String attrName, List errors) {
      Map<String, Integer> counts = new HashMap<>();
      for (Object o : elems) {
         String value = ElementUtil.getFixedAttrValue((DocumentElement) o, attrName);
         if (value != null)
            counts.merge(value, 1, Integer::sum);
      }
      for (Object o : elems) {
         String value = ElementUtil.getFixedAttrValue((DocumentElement) o, attrName);
         if (value != null && counts.get(value) > 1)
            errors.add(new ElementMessage((DocumentElement) o,
                  "Duplicate " + attrName + " \"" + value + "\"", ElementMessage.WANNABE_ERROR));
      }
   }
}
