// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.webapp.CompoundLocalizer;
import com.m7.wide.webapp.WebApp;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A page's document: its URL, web app, model text, element tree, attachments and listeners. */
public class Document {
   private final URL mDocumentUrl;
   private final WebApp mWebApp;
   private final DocumentMetaData mMetaData;
   private String mText = "";
   private DocumentElement mRootElement;
   private final Map<String, Object> mAttachments = new HashMap<>();
   private final List<DocumentListener> mListeners = new ArrayList<>();
   private CompoundLocalizer mCompoundLocalizer;

   public Document(URL documentUrl, WebApp webApp, DocumentMetaData metaData) {
      mDocumentUrl = documentUrl;
      mWebApp = webApp;
      mMetaData = metaData;
   }

   public URL getDocumentUrl() {
      return mDocumentUrl;
   }

   /** The URL that relative URIs of the page resolve against. */
   public URL getBaseUrl() {
      return mDocumentUrl;
   }

   public WebApp getWebApp() {
      return mWebApp;
   }

   public DocumentMetaData getMetaData() {
      return mMetaData;
   }

   public void setText(String text) {
      mText = text;
   }

   /** Length of the model text. */
   public int getLength() {
      return mText.length();
   }

   public DocumentElement getRootElement() {
      return mRootElement;
   }

   public void setRootElement(DocumentElement root) {
      mRootElement = root;
   }

   public Object getAttachment(String key) {
      return mAttachments.get(key);
   }

   public void setAttachment(String key, Object value) {
      mAttachments.put(key, value);
   }

   public void addDocumentListener(DocumentListener listener) {
      mListeners.add(listener);
   }

   public CompoundLocalizer getCompoundLocalizer() {
      if (mCompoundLocalizer == null)
         mCompoundLocalizer = new CompoundLocalizer(this);
      return mCompoundLocalizer;
   }

   /**
    * The elements that lie inside the range, in document order, below the root element.
    * Only kind 1 (every element, depth first) without a filter is modelled here.
    */
   public ElementIterator getElementIterator(Range range, int kind, Object filter) {
      if (kind != 1 || filter != null)
         throw new UnsupportedOperationException("stand-in: element iterator of kind " + kind + " with a filter");
      List<DocumentElement> result = new ArrayList<>();
      if (mRootElement != null) {
         for (int i = 0; i < mRootElement.getChildrenCount(); i++)
            collect(mRootElement.getChild(i), range, result);
      }
      return new ElementIterator(this, result);
   }

   private static void collect(DocumentElement elem, Range range, List<DocumentElement> result) {
      if (elem.getModelOffset() >= range.mOffset
            && elem.getModelOffset() + elem.getTotalModelLength() <= range.endOffset())
         result.add(elem);
      for (int i = 0; i < elem.getChildrenCount(); i++)
         collect(elem.getChild(i), range, result);
   }

   /** The page's first resource-base-name element (e.g. a declareBundle tag), or null. */
   public ResourceBaseNameElem getResourceBaseNameElem() {
      List<ResourceBaseNameElem> found =
            ElementIteratorUtil.getTags(ResourceBaseNameElem.class, mRootElement);
      return found.isEmpty() ? null : found.get(0);
   }

   /** A new element of the class registered for the tag, not yet in the tree. */
   public TagElem createTagElement(String prefix, String tagName) {
      throw new UnsupportedOperationException("stand-in: create the element class mapped to tag " + prefix + ":" + tagName);
   }
}
