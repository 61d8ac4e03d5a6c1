// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util;

public class ObjectUtil {
   public static boolean areEqual(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
   }
}
