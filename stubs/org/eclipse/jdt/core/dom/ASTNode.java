// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.dom;

/** A node of a Java syntax tree. */
public abstract class ASTNode {
}
