// Stand-in for the host IDE: the server and structured-source tools.
package org.eclipse.wst.xml.core.internal.document;

public class DocumentImpl {
}
