// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

public class SwingUtil {
   /** The top-most container of the component (its window when it is shown, not the window's owner), or null. */
   public static Container getRootParent(Component c) {
      Container root = c instanceof Container ? (Container) c : c.getParent();
      while (root != null && !(root instanceof Window) && root.getParent() != null)
         root = root.getParent();
      return root;
   }
}
