// Stand-in for the host IDE: the runtime (plug-in base class).
package org.eclipse.core.runtime;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class Plugin implements BundleActivator {
   private Bundle _bundle;

   public Plugin() {
   }

   public void start(BundleContext context) throws Exception {
      _bundle = context.getBundle();
   }

   public void stop(BundleContext context) throws Exception {
   }

   /** The bundle given to start. */
   public final Bundle getBundle() {
      return _bundle;
   }
}
