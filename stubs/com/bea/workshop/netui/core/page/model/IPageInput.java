// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

public interface IPageInput {
   String getName();

   /** The declared type name. */
   String getType();
}
