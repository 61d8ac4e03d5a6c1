// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

public interface ISharedFlowReference {
   String getName();

   /** The shared flow's class name. */
   String getType();

   IPageFlowModel getSharedFlowModel();
}
