// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.FileMessage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.internal.core.JavaProject;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebAppPlugin;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidationUtil {
   /**
    * Adds a message when the bundle with that base name is not a .properties file of the project's source
    * folders, or the key (null: the bundle itself) is missing from it.
    */
   @SuppressWarnings("unchecked")
   public static void validateResourceRef(DocumentElement elem, String baseName, String key, String pluginType,
         List errors) {
      JavaProject project = JavaProject.get(elem.getDocument().getWebApp().getProject().getProject());
      for (IPath folder : project.getSourceFolders()) {
         File file = project.file(folder.append(baseName.replace('.', '/') + ".properties")).getLocation().toFile();
         if (file.isFile()) {
            Properties bundle = new Properties();
            try (InputStream in = new FileInputStream(file)) {
               bundle.load(in);
            }
            catch (IOException e) {
               throw new IllegalStateException("cannot read " + file, e);
            }
            if (key != null && !bundle.containsKey(key))
               errors.add(new ElementMessage(elem, "The bundle " + baseName + " has no key " + key,
                     ElementMessage.WANNABE_ERROR));
            return;
         }
      }
      errors.add(new ElementMessage(elem, "No bundle " + baseName + " in the project", ElementMessage.WANNABE_ERROR));
   }

   /** Adds a message when the value reference's variable is unknown or a step of its path does not resolve. */
   @SuppressWarnings("unchecked")
   public static void validateValueRef(TagElem tag, ValueReference valRef, List errors) {
      String text = null;
      if (valRef.isUnknownVar())
         text = "Unknown variable \"" + valRef.getVariable().getName() + "\" in " + valRef;
      else if (valRef.getFieldPath() == null)
         text = "\"" + valRef + "\" does not resolve: no such property of " + valRef.getVariable().getType().getName();
      if (text != null)
         errors.add(new ElementMessage(tag, text, ElementMessage.WANNABE_ERROR));
   }

   /**
    * Validates the page as the host does: each plugin's validator (getDocValidator) starts, then for every
    * element (document order, attribute expressions included) the element's own validate and each
    * validator's validateElem, then each validator's validateDocument. The messages, in that order.
    */
   @SuppressWarnings("unchecked")
   public static List<FileMessage> validate(Document document) {
      List errors = new ArrayList();
      List<DocumentValidator> validators = new ArrayList<>();
      for (WebAppPlugin p : document.getWebApp().getPlugins()) {
         DocumentValidator v = p.getDocValidator(document.getMetaData().getDocumentType());
         if (v != null)
            validators.add(v);
      }
      for (DocumentValidator v : validators)
         v.startValidation(document);
      for (DocumentElement elem : ElementIteratorUtil.getAllElements(document)) {
         elem.validate(errors);
         for (DocumentValidator v : validators)
            v.validateElem(elem, errors);
      }
      for (DocumentValidator v : validators)
         v.validateDocument(document, errors);
      return errors;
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
