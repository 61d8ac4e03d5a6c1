// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.webapp.ValueReference;

/** A web-app plugin's way to bind page content to values and resources. */
public interface DocumentBinder {
   String getPluginType();

   boolean canBindToValRef(DocumentElement elem, ValueReference valRef);

   DocumentElement createValRefElem(ValueReference valRef, Document doc, DocumentElement anchor);

   boolean canBindToRsrc(DocumentElement cursorPos);

   DocumentElement createResourceElem(String bundleBaseName, String key, Document doc, DocumentElement anchor);
}
