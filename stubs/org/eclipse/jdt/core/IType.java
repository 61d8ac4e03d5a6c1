// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core;

public interface IType extends IJavaElement {
   /** Dotted name with '$' before member type names. */
   String getFullyQualifiedName();

   String getFullyQualifiedName(char enclosingTypeSeparator);
}
