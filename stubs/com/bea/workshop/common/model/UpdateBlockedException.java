// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.model;

/** A model could not finish its update. */
public class UpdateBlockedException extends Exception {
   public UpdateBlockedException(String message) {
      super(message);
   }
}
