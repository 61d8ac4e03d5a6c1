// Stand-in for the host IDE: the debug UI.
package org.eclipse.debug.ui.actions;

public interface ILaunchable {
}
