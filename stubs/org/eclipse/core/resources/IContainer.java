// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

public interface IContainer extends IResource {
}
