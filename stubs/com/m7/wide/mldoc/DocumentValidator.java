// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.FileMessage;
import java.util.List;

/** A web-app plugin's page checks: start, each element, then the whole page. */
public interface DocumentValidator {
   void startValidation(Document document);

   void validateElem(DocumentElement elem, List<FileMessage> errors);

   void validateDocument(Document document, List errors);
}
