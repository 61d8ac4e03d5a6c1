// Stand-in for the host IDE: the server and structured-source tools.
package org.eclipse.wst.sse.core.internal.provisional;

public class StructuredModelManager {
}
