// Stand-in for the host IDE: the workbench.
package org.eclipse.ui;

public interface IStartup {
   void earlyStartup();
}
