// Stand-in for the host IDE: the workspace.
package org.eclipse.core.resources;

public interface IFolder extends IContainer {
}
