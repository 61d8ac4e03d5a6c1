// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.dom.ASTNode;

/** An action method or annotation of a controller; also the destination or origin of forwards. */
public interface IAction extends IForwardDestination, IForwardOrigin, IAdaptable {
   String getName();

   String getPath();

   IPageFlowModel getModel();

   boolean artifactExists();

   boolean isShared();

   boolean isExternal();

   boolean isSimple();

   String getFormClass();

   Object getFormBeanReference();

   List<IForward> getForwards();

   ISharedFlowReference getSharedFlowReference();

   IType getDeclaringType();

   ASTNode getASTNode();
}
