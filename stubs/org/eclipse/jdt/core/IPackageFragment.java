// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

public interface IPackageFragment extends IJavaElement {
   ICompilationUnit[] getCompilationUnits() throws JavaModelException;
}
