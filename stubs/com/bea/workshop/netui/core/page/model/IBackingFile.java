// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

import org.eclipse.jdt.core.IType;

public interface IBackingFile {
   /** The backing bean class. */
   IType getArtifact();

   /** Asks for a new property of the given type and name in the backing bean's source. */
   void requestAddProperty(String type, String name);
}
