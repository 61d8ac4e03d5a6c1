// Stand-in for the host IDE: the workbench.
package org.eclipse.ui.ide;

public interface IDE {
}
