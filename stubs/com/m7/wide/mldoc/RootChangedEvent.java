// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** The document's element tree was rebuilt. */
public class RootChangedEvent {
   private final boolean mSourceChanged;

   public RootChangedEvent(boolean sourceChanged) {
      mSourceChanged = sourceChanged;
   }

   /** Whether the page text changed (not only the model's view of it). */
   public boolean isSourceChanged() {
      return mSourceChanged;
   }
}
