// Stand-in for the host IDE: the XML DOM of the structured-source model.
package org.eclipse.wst.xml.core.internal.document;

import org.w3c.dom.Node;

/** A DOM node that knows its source range. */
public abstract class NodeImpl implements Node {
   /** Whether the offset lies within the node's source range. */
   public boolean contains(int offset) {
      throw new UnsupportedOperationException("stand-in: whether the offset is inside the node's start and end offsets");
   }
}
