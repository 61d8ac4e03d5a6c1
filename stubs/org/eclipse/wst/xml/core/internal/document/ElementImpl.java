// Stand-in for the host IDE: the XML DOM of the structured-source model.
package org.eclipse.wst.xml.core.internal.document;

/** A tag of the page, from its start tag to the end of its end tag (or of its content when unclosed). */
public class ElementImpl extends NodeImpl {
   private final String _name;

   ElementImpl(String name) {
      _name = name;
   }

   public String getNodeName() {
      return _name;
   }

   public short getNodeType() {
      return ELEMENT_NODE;
   }
}
