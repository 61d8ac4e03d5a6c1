// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

public interface IModule {
   /** The module's name; a web module's context root. */
   String getName();

   IModuleType getModuleType();
}
