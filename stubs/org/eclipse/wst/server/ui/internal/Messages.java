// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.ui.internal;

public class Messages {
   public static String errorNoModules = "Could not find any modules to run on a server.";
   public static String errorNoServer = "Could not find a server to run the selection.";
   public static String errorNoClient = "Could not find a client to launch.";
}
