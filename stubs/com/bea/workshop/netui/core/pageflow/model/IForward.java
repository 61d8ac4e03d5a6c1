// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import java.util.List;

public interface IForward {
   String getName();

   IForwardOrigin getOrigin();

   IForwardDestination getDestination();

   IActionOutput getActionOutput(String name);

   List<IActionOutput> getActionOutputs();
}
