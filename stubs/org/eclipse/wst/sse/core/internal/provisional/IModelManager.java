// Stand-in for the host IDE: the structured-source model.
package org.eclipse.wst.sse.core.internal.provisional;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public interface IModelManager {
   /** The file's model, taken for read; the caller must release it. */
   IStructuredModel getModelForRead(IFile file) throws IOException, CoreException;
}
