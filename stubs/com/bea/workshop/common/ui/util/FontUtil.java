// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.util;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

public class FontUtil {
   /** The bold variant of the dialog font (owned by JFace's registry, not to be disposed). */
   public static Font getBold() {
      return JFaceResources.getFontRegistry().getBold(JFaceResources.DIALOG_FONT);
   }
}
