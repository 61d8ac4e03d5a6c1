// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core;

public interface IModuleType {
   /** E.g. "jst.web". */
   String getId();
}
