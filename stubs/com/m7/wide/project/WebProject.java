// Stand-in for the host IDE: the JSP design framework's web project.
package com.m7.wide.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import org.eclipse.core.resources.IProject;

/** The workspace project of a web app, and the listeners of its change events (e.g. the variable tree). */
public class WebProject
{
   private final IProject mProject;
   private final List<Consumer<Object>> mListeners = new CopyOnWriteArrayList<Consumer<Object>>();

   public WebProject(IProject project)
   {
      mProject = project;
   }

   public IProject getProject()
   {
      return mProject;
   }

   public void addResourceChangeListener(Consumer<Object> listener)
   {
      mListeners.add(listener);
   }

   /** Hands the event (e.g. a ProjectExternalVarEvent) to each listener. */
   public void fireResouceChangeEvent(ProjectExternalVarEvent event)
   {
      for (Consumer<Object> l : mListeners)
         l.accept(event);
   }
}
