// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IType;

import com.bea.workshop.common.model.UpdateBlockedException;

public interface IPageFlowModel {
   void waitForInitialUpdate() throws UpdateBlockedException;

   void updateIfNecessary();

   boolean isDisposed();

   boolean isValidState();

   void addListener(PageFlowEventAdapter listener);

   void removeListener(PageFlowEventAdapter listener);

   /** The controller class. */
   IType getArtifact();

   IProject getProject();

   IController getController();

   /** A fresh list: callers add to it. */
   List<IAction> getActions();

   IAction getDominantLocalAction(String path);

   <T> List<T> getModelObjectsByClass(Class<T> type);

   List<ISharedFlowReference> getSharedFlowReferences();
}
