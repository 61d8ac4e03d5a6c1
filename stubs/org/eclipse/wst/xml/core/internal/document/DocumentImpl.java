// Stand-in for the host IDE: the XML DOM of the structured-source model.
package org.eclipse.wst.xml.core.internal.document;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.w3c.dom.Document;

public abstract class DocumentImpl extends NodeImpl implements Document {
   public IStructuredModel getModel() {
      throw new UnsupportedOperationException("stand-in: the structured model this document belongs to");
   }
}
