// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

import org.eclipse.debug.ui.ILaunchShortcut;

/** The Run on Server launch shortcut (Run As / Debug As / Profile As); its launch methods are the subclass's. */
public abstract class ServerLaunchShortcut implements ILaunchShortcut {
   public ServerLaunchShortcut() {
   }
}
