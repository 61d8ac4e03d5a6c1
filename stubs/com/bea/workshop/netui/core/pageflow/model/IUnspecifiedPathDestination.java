// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

public interface IUnspecifiedPathDestination extends IForwardDestination {
}
