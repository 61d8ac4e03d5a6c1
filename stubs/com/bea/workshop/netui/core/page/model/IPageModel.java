// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

import org.eclipse.core.resources.IFile;

import com.bea.workshop.common.model.UpdateBlockedException;

public interface IPageModel {
   void waitForInitialUpdate() throws UpdateBlockedException;

   boolean isValidState();

   void addListener(PageEventAdapter listener);

   void removeListener(PageEventAdapter listener);

   /** The page file. */
   IFile getArtifact();

   IPage getPage();

   /** The JSF backing bean of the page, or null. */
   IBackingFile getBackingFile();
}
