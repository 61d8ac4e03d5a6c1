// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.webapp.CompoundLocalizer;
import com.m7.wide.webapp.WebApp;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A page's document: its URL, web app, text, the element tree parsed from the text, the page's taglib
 * prefixes, attachments and listeners. The model text is the page source itself.
 */
public class Document {
   private final URL mDocumentUrl;
   private final WebApp mWebApp;
   private final DocumentMetaData mMetaData;
   private String mText = "";
   private DocumentElement mRootElement;
   final Map<String, String> mTagLibs = new LinkedHashMap<>();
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

   public String getText() {
      return mText;
   }

   /** Sets the page text and parses it into the element tree. */
   public void setText(String text) {
      mText = text;
      mTagLibs.clear();
      mRootElement = new JspParser(this, text).parse();
   }

   /** Replaces a range of the text, re-parses, and tells the listeners. */
   public void replace(int offset, int length, String text) {
      setText(mText.substring(0, offset) + text + mText.substring(offset + length));
      for (DocumentListener l : new ArrayList<>(mListeners)) {
         l.documentReplace(new ReplaceEvent(new Range(offset, length), text));
         l.documentRootChanged(new RootChangedEvent(true));
      }
   }

   /** Length of the model text. */
   public int getLength() {
      return mText.length();
   }

   public DocumentElement getRootElement() {
      return mRootElement;
   }

   /** The URI that the page's taglib directive gives the prefix, or null. */
   public String getTagLibUri(String prefix) {
      return mTagLibs.get(prefix);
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
    * The tags that lie inside the range, in document order, depth first: kind 1 without a filter,
    * the one kind its callers ask for.
    */
   public ElementIterator getElementIterator(Range range, int kind, Object filter) {
      List<DocumentElement> result = new ArrayList<>();
      if (mRootElement != null) {
         for (int i = 0; i < mRootElement.getChildrenCount(); i++)
            collect(mRootElement.getChild(i), range, result);
      }
      return new ElementIterator(this, result);
   }

   private static void collect(DocumentElement elem, Range range, List<DocumentElement> result) {
      if (elem instanceof TagElem && elem.getModelOffset() >= range.mOffset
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

   /**
    * A new element for the tag, not yet in the tree: the class registered for it when the prefix names a
    * registered tag library in this page, else a plain TagElem.
    */
   public TagElem createTagElement(String prefix, String tagName) {
      String uri = prefix != null ? mTagLibs.get(prefix) : null;
      TagLibrary lib = uri != null ? TagLibrary.forUri(uri) : null;
      if (lib != null)
         return lib.getTagDefinition(tagName).createElement(this, prefix);
      TagElem tag = new TagElem(this);
      tag.setTag(prefix, tagName, null);
      return tag;
   }
}
