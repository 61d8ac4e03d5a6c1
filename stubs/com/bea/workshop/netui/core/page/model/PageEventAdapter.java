// Stand-in for the host IDE: the NetUI core plug-in's page model.
package com.bea.workshop.netui.core.page.model;

import com.bea.workshop.common.model.ModelEvent;

/** Receives the page model's events; every hook does nothing until overridden. */
public class PageEventAdapter {
   public void pageChanged(ModelEvent event) {
   }

   public void pageInputAdded(ModelEvent event) {
   }

   public void pageInputChanged(ModelEvent event) {
   }

   public void pageInputRemoved(ModelEvent event) {
   }

   public void backingFileAdded(ModelEvent event) {
   }

   public void backingFileChanged(ModelEvent event) {
   }

   public void backingFileRemoved(ModelEvent event) {
   }

   public void severeSourceError(ModelEvent event) {
   }

   public void severeSourceErrorFixed(ModelEvent event) {
   }

   public void modelUpdateFinished(ModelEvent event) {
   }
}
