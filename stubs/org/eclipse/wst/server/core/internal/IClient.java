// Stand-in for the host IDE: the server tools.
package org.eclipse.wst.server.core.internal;

public interface IClient {
}
