// Stand-in for the host IDE: the XML DOM of the structured-source model.
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * The tags of a page as a DOM tree, parsed plainly from its text: start, end and empty tags nest; JSP
 * directives, scriptlets, expressions and comments are skipped; an end tag closes the open tags above its
 * start tag. Text is not kept.
 */
public class DocumentImpl extends NodeImpl implements Document {
   private final IStructuredModel _model;

   public DocumentImpl(IStructuredModel model, String text) {
      _model = model;
      _end = text.length();
      Deque<NodeImpl> open = new ArrayDeque<NodeImpl>();
      open.push(this);
      int i = 0;
      while ((i = text.indexOf('<', i)) >= 0) {
         String skipTo = text.startsWith("<%--", i) ? "--%>" : text.startsWith("<!--", i) ? "-->"
               : text.startsWith("<%", i) ? "%>" : text.startsWith("<!", i) || text.startsWith("<?", i) ? ">" : null;
         if (skipTo != null) {
            int at = text.indexOf(skipTo, i + 2);
            i = at < 0 ? text.length() : at + skipTo.length();
            continue;
         }
         boolean endTag = text.startsWith("</", i);
         int nameEnd = i + (endTag ? 2 : 1);
         while (nameEnd < text.length() && (Character.isLetterOrDigit(text.charAt(nameEnd)) || ":_.-".indexOf(text.charAt(nameEnd)) >= 0)) {
            nameEnd++;
         }
         String name = text.substring(i + (endTag ? 2 : 1), nameEnd);
         if (name.isEmpty() || !Character.isLetter(name.charAt(0)) && name.charAt(0) != '_') {
            i++;
            continue;
         }
         int gt = tagEnd(text, nameEnd);
         if (endTag) {
            NodeImpl start = open.stream().filter(n -> n.getNodeName().equals(name)).findFirst().orElse(null);
            while (start != null && open.peek() != start) {
               close(open.pop());
            }
            if (start != null) {
               open.pop()._end = gt;
            }
         }
         else {
            ElementImpl element = new ElementImpl(name);
            element._owner = this;
            element._parent = open.peek();
            element._parent._children.add(element);
            element._start = i;
            element._end = gt;
            if (gt - 2 < nameEnd || text.charAt(gt - 1) != '>' || text.charAt(gt - 2) != '/') {
               open.push(element);
            }
         }
         i = gt;
      }
      while (open.peek() != this) {
         close(open.pop());
      }
   }

   /** An element left open ends with its content. */
   private static void close(NodeImpl element) {
      if (!element._children.isEmpty()) {
         element._end = Math.max(element._end, element._children.get(element._children.size() - 1)._end);
      }
   }

   /** The offset after the '>' that ends the tag, skipping quoted values; the text's end if none. */
   private static int tagEnd(String text, int from) {
      char quote = 0;
      for (int j = from; j < text.length(); j++) {
         char c = text.charAt(j);
         if (quote != 0) {
            quote = c == quote ? 0 : quote;
         }
         else if (c == '"' || c == '\'') {
            quote = c;
         }
         else if (c == '>') {
            return j + 1;
         }
      }
      return text.length();
   }

   public IStructuredModel getModel() {
      return _model;
   }

   public String getNodeName() {
      return "#document";
   }

   public short getNodeType() {
      return DOCUMENT_NODE;
   }

   public org.w3c.dom.Document getOwnerDocument() {
      return null;
   }

   /** The elements of that name ("*": all), in document order. */
   public NodeList getElementsByTagName(String tagname) {
      List<NodeImpl> found = new ArrayList<NodeImpl>();
      collect(this, tagname, found);
      return list(found);
   }

   private static void collect(NodeImpl node, String name, List<NodeImpl> found) {
      for (NodeImpl child : node._children) {
         if (name.equals("*") || name.equals(child.getNodeName())) {
            found.add(child);
         }
         collect(child, name, found);
      }
   }

   public Element getDocumentElement() {
      // Throws here, whereas a real DOM document returns its root element.
      throw unsupported();
   }

   public DocumentType getDoctype() {
      return null;
   }

   public DOMImplementation getImplementation() {
      // Throws here, whereas the real document returns its DOM implementation.
      throw unsupported();
   }

   public Element createElement(String tagName) {
      // Throws NO_MODIFICATION_ALLOWED_ERR in this stub, whereas the real structured model's
      // document creates and returns a new element.
      throw readOnly();
   }

   public DocumentFragment createDocumentFragment() {
      throw readOnly();
   }

   public Text createTextNode(String data) {
      throw readOnly();
   }

   public Comment createComment(String data) {
      throw readOnly();
   }

   public CDATASection createCDATASection(String data) {
      throw readOnly();
   }

   public ProcessingInstruction createProcessingInstruction(String target, String data) {
      throw readOnly();
   }

   public Attr createAttribute(String name) {
      throw readOnly();
   }

   public EntityReference createEntityReference(String name) {
      throw readOnly();
   }

   public Node importNode(Node importedNode, boolean deep) {
      throw readOnly();
   }

   public Element createElementNS(String namespaceURI, String qualifiedName) {
      throw readOnly();
   }

   public Attr createAttributeNS(String namespaceURI, String qualifiedName) {
      throw readOnly();
   }

   public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
      // Throws here, whereas a real DOM document returns the matching elements by namespace and
      // local name.
      throw unsupported();
   }

   public Element getElementById(String elementId) {
      throw unsupported();
   }

   public String getInputEncoding() {
      return null;
   }

   public String getXmlEncoding() {
      return null;
   }

   public boolean getXmlStandalone() {
      return false;
   }

   public void setXmlStandalone(boolean xmlStandalone) {
      throw readOnly();
   }

   public String getXmlVersion() {
      return null;
   }

   public void setXmlVersion(String xmlVersion) {
      throw readOnly();
   }

   public boolean getStrictErrorChecking() {
      return false;
   }

   public void setStrictErrorChecking(boolean strictErrorChecking) {
   }

   public String getDocumentURI() {
      return _model.getBaseLocation();
   }

   public void setDocumentURI(String documentURI) {
      throw readOnly();
   }

   public Node adoptNode(Node source) {
      throw readOnly();
   }

   public DOMConfiguration getDomConfig() {
      throw unsupported();
   }

   public void normalizeDocument() {
   }

   public Node renameNode(Node n, String namespaceURI, String qualifiedName) {
      throw readOnly();
   }
}
