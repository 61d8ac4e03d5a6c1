// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.server.core.internal.Module;

public final class ServerUtil {
   /** The family of the server jobs (start, publish, restart, launch client). */
   public static final Object SERVER_JOB_FAMILY = "org.eclipse.wst.server.core";

   private ServerUtil() {
   }

   /** The web module of a project (the callers first check that the project has one). */
   public static IModule getModule(IProject project) {
      // Never null here; Eclipse returns null when the project has none.
      return new Module(project);
   }

   public static boolean isSupportedModule(IModuleType[] moduleTypes, IModuleType moduleType) {
      return moduleType != null && Arrays.stream(moduleTypes).anyMatch(t -> t.getId().equals(moduleType.getId()));
   }
}
