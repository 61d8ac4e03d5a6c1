// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

public interface IJavaProject extends IJavaElement {
   IPackageFragmentRoot[] getAllPackageFragmentRoots() throws JavaModelException;

   /** The type (a source type of the project, a compiled sample class or a JDK class), or null. */
   IType findType(String fullyQualifiedName);
}
