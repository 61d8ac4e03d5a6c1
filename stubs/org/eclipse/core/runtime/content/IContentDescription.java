// Stand-in for the host IDE: the runtime.
package org.eclipse.core.runtime.content;

public interface IContentDescription {
}
