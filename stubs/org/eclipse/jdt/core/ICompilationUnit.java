// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

public interface ICompilationUnit extends IJavaElement {
}
