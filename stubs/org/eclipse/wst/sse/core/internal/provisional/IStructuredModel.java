// Stand-in for the host IDE: the structured-source model.
package org.eclipse.wst.sse.core.internal.provisional;

import org.eclipse.core.runtime.IAdaptable;

/** A parsed model of a source file, shared and reference-counted by the model manager. */
public interface IStructuredModel extends IAdaptable {
   /** The workspace path of the model's file. */
   String getBaseLocation();

   void releaseFromRead();
}
