// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.util;

public class Pair<F, S> {
   private final F _first;
   private final S _second;

   public Pair(F first, S second) {
      _first = first;
      _second = second;
   }

   public F getFirst() {
      return _first;
   }
}
