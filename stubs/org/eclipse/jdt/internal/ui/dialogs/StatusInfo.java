// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.internal.ui.dialogs;

public class StatusInfo {
}
