// Stand-in for the host IDE: the structured-source model.
package org.eclipse.wst.sse.core.internal.provisional;

public final class StructuredModelManager {
   private StructuredModelManager() {
   }

   public static IModelManager getModelManager() {
      throw new UnsupportedOperationException("stand-in: the model manager that parses pages into DOM models");
   }
}
