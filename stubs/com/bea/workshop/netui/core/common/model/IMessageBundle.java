// Stand-in for the host IDE: the NetUI core plug-in's page-flow model (a controller's message bundle).
package com.bea.workshop.netui.core.common.model;

import org.eclipse.jdt.core.dom.ASTNode;

/** A @Jpf.MessageBundle of a controller. */
public interface IMessageBundle {
   /** The bundle name, or null for the default bundle. */
   String getBundleName();

   /** The bundle's base name (bundlePath), or null. */
   String getBundlePath();

   ASTNode getASTNode();
}
