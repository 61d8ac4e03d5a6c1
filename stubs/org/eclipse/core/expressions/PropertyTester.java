// Stand-in for the host IDE: core expressions.
package org.eclipse.core.expressions;

/** Base of the property testers that plugin.xml enablement expressions call. */
public abstract class PropertyTester {
   public PropertyTester() {
   }

   public abstract boolean test(Object receiver, String property, Object[] args, Object expectedValue);
}
