// Stand-in for the host IDE: the J2EE tools.
package org.eclipse.jst.j2ee.internal.dialogs;

public class FilteredFileSelectionDialog {
}
