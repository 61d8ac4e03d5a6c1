// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleType;

/** The web module of a workspace project, named after it. */
public class Module implements IModule {
   public static final IModuleType WEB = () -> "jst.web";
   private final IProject _project;

   public Module(IProject project) {
      _project = project;
   }

   public String getName() {
      return _project.getName();
   }

   public IModuleType getModuleType() {
      return WEB;
   }

   public boolean equals(Object o) {
      return o instanceof Module && ((Module) o)._project.equals(_project);
   }

   public int hashCode() {
      return _project.hashCode();
   }

   public String toString() {
      return getName();
   }
}
