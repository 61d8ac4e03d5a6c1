// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IResource;

public interface IJavaElement {
   String getElementName();

   IResource getResource();

   boolean exists();
}
