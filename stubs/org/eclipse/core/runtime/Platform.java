// Stand-in for the host IDE: the runtime.
package org.eclipse.core.runtime;

public class Platform {
}
