// Stand-in for the host IDE: the NetUI UI plug-in's label helpers.
package com.bea.workshop.netui.ui.util;

import com.bea.workshop.netui.core.page.model.IBackingFile;

public class LabelGenerator {
   /** A new field name that the backing bean does not use yet. */
   public static String generateBackingFileFieldName(IBackingFile backingFile) {
      throw new UnsupportedOperationException("stand-in: field name not yet declared in the backing bean");
   }
}
