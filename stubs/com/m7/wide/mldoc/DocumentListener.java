// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.util.Map;

public interface DocumentListener {
   void documentReplace(ReplaceEvent event);

   void documentRootChanged(RootChangedEvent event);

   void documentPropertyChanged(String property);

   void elementAttributesModified(DocumentElement elem, Map oldAttributes, String oldTagText);
}
