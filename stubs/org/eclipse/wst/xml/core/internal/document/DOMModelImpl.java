// Stand-in for the host IDE: the structured-source model of a page (a DOM model).
package org.eclipse.wst.xml.core.internal.document;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.w3c.dom.Document;

/** A page's model: its DOM, parsed from the text it was made with. */
public class DOMModelImpl implements IStructuredModel {
   private final String _baseLocation;
   private final DocumentImpl _document;

   public DOMModelImpl(String baseLocation, String text) {
      _baseLocation = baseLocation;
      _document = new DocumentImpl(this, text);
   }

   /** Document.class gives the DOM document. */
   public <T> T getAdapter(Class<T> adapter) {
      return adapter.isInstance(_document) && adapter.isAssignableFrom(Document.class) ? adapter.cast(_document) : null;
   }

   public String getBaseLocation() {
      return _baseLocation;
   }

   /** Each model is parsed for its reader only, so there is nothing shared to release. */
   public void releaseFromRead() {
   }
}
