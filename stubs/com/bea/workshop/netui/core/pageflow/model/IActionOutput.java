// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import org.eclipse.jdt.core.dom.ASTNode;

public interface IActionOutput {
   String getName();

   String getType();

   String getTypeHint();

   ASTNode getASTNode();
}
