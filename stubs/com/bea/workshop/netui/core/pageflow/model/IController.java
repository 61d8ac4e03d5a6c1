// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import java.util.List;

import com.bea.workshop.netui.core.common.model.IMessageBundle;

public interface IController {
   List<IMessageBundle> getMessageBundles();

   IForward getForward(String name);
}
