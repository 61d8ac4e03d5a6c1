// Stand-in for the host IDE: the Java model.
package org.eclipse.jdt.core.search;

public interface IJavaSearchScope {
}
