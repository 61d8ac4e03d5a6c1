// Stand-in for the host IDE: core expressions.
package org.eclipse.core.expressions;

public class PropertyTester {
}
