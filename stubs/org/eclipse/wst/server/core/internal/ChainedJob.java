// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.wst.server.core.IServer;

/** A server job that schedules its next job when it ends OK. */
public abstract class ChainedJob extends Job {
   private final IServer _server;
   private Job _nextJob;

   public ChainedJob(String name, IServer server) {
      super(name);
      _server = server;
      addJobChangeListener(new JobChangeAdapter() {
         public void done(IJobChangeEvent event) {
            if (_nextJob != null && event.getResult().isOK()) {
               _nextJob.schedule();
            }
         }
      });
   }

   public void setNextJob(Job job) {
      _nextJob = job;
   }
}
