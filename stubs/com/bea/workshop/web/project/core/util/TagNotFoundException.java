// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.util;

public class TagNotFoundException extends Exception {
   public TagNotFoundException(String globalID) {
      super(globalID);
   }
}
