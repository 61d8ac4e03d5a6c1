// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import org.eclipse.core.resources.IFile;

public interface IFileDestination extends IForwardDestination {
   IFile getFile();
}
