// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

public interface IPackageFragmentRoot extends IJavaElement {
   int K_SOURCE = 1;

   int getKind() throws JavaModelException;

   IPackageFragment getPackageFragment(String packageName);
}
