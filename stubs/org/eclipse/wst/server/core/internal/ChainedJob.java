// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerUtil;

/** A server job that schedules its next job when it ends OK. */
public abstract class ChainedJob extends Job {
   protected final Server _server;
   private Job _nextJob;

   public ChainedJob(String name, IServer server) {
      super(name);
      _server = (Server) server;
   }

   public void setNextJob(Job job) {
      _nextJob = job;
   }

   public boolean belongsTo(Object family) {
      return ServerUtil.SERVER_JOB_FAMILY.equals(family);
   }

   /** Runs the step; the next job is scheduled before this one ends, so a join on the family waits for it too. */
   protected final IStatus run(IProgressMonitor monitor) {
      IStatus status = runStep(monitor);
      if (_nextJob != null && status.isOK()) {
         _nextJob.schedule();
      }
      return status;
   }

   protected abstract IStatus runStep(IProgressMonitor monitor);
}
