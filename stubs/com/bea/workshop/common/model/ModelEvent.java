// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.model;

import java.util.EventObject;

/** A change in a model; the source is the model object concerned. */
public class ModelEvent extends EventObject {
   public ModelEvent(Object source) {
      super(source);
   }
}
