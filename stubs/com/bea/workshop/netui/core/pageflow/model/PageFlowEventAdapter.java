// Stand-in for the host IDE: the NetUI core plug-in's page-flow model.
package com.bea.workshop.netui.core.pageflow.model;

import com.bea.workshop.common.model.ModelEvent;

/** Receives the page-flow model's events; every hook does nothing until overridden. */
public class PageFlowEventAdapter {
   public void actionAdded(ModelEvent event) {
   }

   public void sharedFlowReferenceAdded(ModelEvent event) {
   }

   public void sharedFlowReferenceChanged(ModelEvent event) {
   }

   public void sharedFlowReferenceRemoved(ModelEvent event) {
   }

   public void severeSourceError(ModelEvent event) {
   }

   public void severeSourceErrorFixed(ModelEvent event) {
   }

   public void modelUpdateFinished(ModelEvent event) {
   }
}
