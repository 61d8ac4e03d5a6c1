// Stand-in for the host IDE: the XML DOM of the structured-source model.
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/** A read-only DOM node parsed from a page, with its source range [start, end). */
public abstract class NodeImpl implements Node {
   DocumentImpl _owner;
   NodeImpl _parent;
   final List<NodeImpl> _children = new ArrayList<NodeImpl>();
   int _start;
   int _end;

   /** Whether the offset lies within the node's source range. */
   public boolean contains(int offset) {
      return _start <= offset && offset < _end;
   }

   static NodeList list(List<? extends Node> nodes) {
      return new NodeList() {
         public Node item(int index) {
            return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
         }

         public int getLength() {
            return nodes.size();
         }
      };
   }

   static DOMException readOnly() {
      return new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "the model was taken for read");
   }

   static DOMException unsupported() {
      return new DOMException(DOMException.NOT_SUPPORTED_ERR, "not kept by this model");
   }

   private NodeImpl sibling(int step) {
      int i = _parent == null ? -1 : _parent._children.indexOf(this) + step;
      return i >= 0 && i < _parent._children.size() ? _parent._children.get(i) : null;
   }

   public String getNodeValue() {
      return null;
   }

   public void setNodeValue(String nodeValue) {
      // Throws here, whereas in the DOM, setting the value of a node whose value is null has no
      // effect.
      throw readOnly();
   }

   public Node getParentNode() {
      return _parent;
   }

   public NodeList getChildNodes() {
      return list(_children);
   }

   public Node getFirstChild() {
      return _children.isEmpty() ? null : _children.get(0);
   }

   public Node getLastChild() {
      return _children.isEmpty() ? null : _children.get(_children.size() - 1);
   }

   public Node getPreviousSibling() {
      return sibling(-1);
   }

   public Node getNextSibling() {
      return sibling(1);
   }

   /**
    * Null for elements too in this stub, whereas the DOM gives an element's attribute map and null
    * only for other node types.
    */
   public NamedNodeMap getAttributes() {
      return null;
   }

   public org.w3c.dom.Document getOwnerDocument() {
      return _owner;
   }

   public Node insertBefore(Node newChild, Node refChild) {
      throw readOnly();
   }

   public Node replaceChild(Node newChild, Node oldChild) {
      throw readOnly();
   }

   public Node removeChild(Node oldChild) {
      throw readOnly();
   }

   public Node appendChild(Node newChild) {
      throw readOnly();
   }

   public boolean hasChildNodes() {
      return !_children.isEmpty();
   }

   public Node cloneNode(boolean deep) {
      throw unsupported();
   }

   public void normalize() {
   }

   public boolean isSupported(String feature, String version) {
      return false;
   }

   public String getNamespaceURI() {
      return null;
   }

   public String getPrefix() {
      return null;
   }

   public void setPrefix(String prefix) {
      throw readOnly();
   }

   public String getLocalName() {
      return null;
   }

   public boolean hasAttributes() {
      return false;
   }

   public String getBaseURI() {
      return _owner == null ? null : _owner.getDocumentURI();
   }

   public short compareDocumentPosition(Node other) {
      throw unsupported();
   }

   public String getTextContent() {
      // Throws here, whereas the DOM returns the concatenated text of the node's descendants.
      throw unsupported();
   }

   public void setTextContent(String textContent) {
      throw readOnly();
   }

   public boolean isSameNode(Node other) {
      return this == other;
   }

   public String lookupPrefix(String namespaceURI) {
      return null;
   }

   public boolean isDefaultNamespace(String namespaceURI) {
      return false;
   }

   public String lookupNamespaceURI(String prefix) {
      return null;
   }

   public boolean isEqualNode(Node arg) {
      // Compares identity in this stub, whereas the DOM compares type, name, attributes and
      // children.
      return this == arg;
   }

   public Object getFeature(String feature, String version) {
      return null;
   }

   public Object setUserData(String key, Object data, UserDataHandler handler) {
      throw unsupported();
   }

   public Object getUserData(String key) {
      return null;
   }
}
