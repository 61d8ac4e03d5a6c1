// Stand-in for the host IDE: the JSP design framework's utilities (com.m7.util).
package com.m7.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtil {
   /** A new list with the elements in their natural order. */
   @SuppressWarnings({ "rawtypes", "unchecked" })
   public static List sort(Collection c) {
      List list = new ArrayList(c);
      Collections.sort(list);
      return list;
   }
}
