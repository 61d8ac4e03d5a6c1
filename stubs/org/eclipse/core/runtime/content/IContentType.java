// Stand-in for the host IDE: the runtime (content types).
package org.eclipse.core.runtime.content;

public interface IContentType {
   String getId();
}
