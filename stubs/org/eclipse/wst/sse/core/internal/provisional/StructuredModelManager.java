// Stand-in for the host IDE: the structured-source model.
package org.eclipse.wst.sse.core.internal.provisional;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.document.DOMModelImpl;

import com.bea.workshop.web.jsp.core.util.JspDocumentUtil;

public final class StructuredModelManager {
   /** Parses the text of the page's open editor (the model an editor shares), else the file's text. */
   private static final IModelManager MANAGER = file -> {
      StructuredTextEditor editor = JspDocumentUtil.getOpenTextEditor(file);
      String text;
      if (editor != null) {
         text = editor.getText();
      }
      else {
         try (InputStream in = file.getContents()) {
            // Always decodes as UTF-8 here, where the real manager reads the file in its own
            // charset.
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
         }
      }
      return new DOMModelImpl(file.getFullPath().toString(), text);
   };

   private StructuredModelManager() {
   }

   public static IModelManager getModelManager() {
      return MANAGER;
   }
}
