// Stand-in for the host IDE: the server and structured-source tools.
package org.eclipse.wst.server.ui.internal;

public class LaunchClientJob {
}
