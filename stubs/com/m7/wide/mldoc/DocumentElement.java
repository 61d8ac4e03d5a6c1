// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A node of a page's document model: its document, parent, children and position in the model
 * text. Subclasses add tags, expressions and fragments.
 */
public abstract class DocumentElement implements Cloneable {
   private final Document mDocument;
   private DocumentElement mParent;
   private List<DocumentElement> mChildren = new ArrayList<>();
   private int mModelOffset;
   private int mModelLength;
   private int mTotalModelLength;

   protected DocumentElement(Document document) {
      mDocument = document;
   }

   public Document getDocument() {
      return mDocument;
   }

   public DocumentElement getParent() {
      return mParent;
   }

   public int getChildrenCount() {
      return mChildren.size();
   }

   public DocumentElement getChild(int index) {
      return mChildren.get(index);
   }

   /** Appends the child (a fragment gives its children), taking it away from any former parent. */
   public void appendChild(DocumentElement child) {
      if (child instanceof DocFragmentElem) {
         while (child.getChildrenCount() > 0)
            appendChild(child.getChild(0));
         return;
      }
      if (child.mParent != null)
         child.mParent.removeChild(child);
      child.mParent = this;
      mChildren.add(child);
   }

   void removeChild(DocumentElement child) {
      if (mChildren.remove(child))
         child.mParent = null;
   }

   /** True when the element is part of its document's element tree. */
   public boolean isAdopted() {
      DocumentElement root = this;
      while (root.mParent != null)
         root = root.mParent;
      return mDocument != null && root == mDocument.getRootElement();
   }

   /** Tags override the tag accessors; other elements have none. */
   public TagDefinition getTagDefinition() {
      return null;
   }

   public String getTagPrefix() {
      return null;
   }

   public AttributeValue getAttributeValue(String name) {
      return null;
   }

   public Collection<TagAttribute> getAttributes() {
      return Collections.emptyList();
   }

   public int getModelOffset() {
      return mModelOffset;
   }

   public void setModelOffset(int offset) {
      mModelOffset = offset;
   }

   /** Length of the start tag (the whole element for other elements). */
   public int getModelLength() {
      return mModelLength;
   }

   public void setModelLength(int length) {
      mModelLength = length;
   }

   /** Length from the start of the element to the end of its end tag. */
   public int getTotalModelLength() {
      return mTotalModelLength;
   }

   public void setTotalModelLength(int length) {
      mTotalModelLength = length;
   }

   public Range getRange() {
      return new Range(mModelOffset, mTotalModelLength);
   }

   /** Scripting variables the element declares; a plain element declares none. */
   public int getCountVariables() {
      return 0;
   }

   public Variable getVariable(int index) {
      return null;
   }

   /** The value the element is bound to; a plain element has none. */
   public ValueReference getValueRef() {
      return null;
   }

   /** Hook for the element's own checks; a plain element has none. */
   public void validate(List errors) {
   }

   /** Hook for the element's own dependencies; a plain element has none. */
   public void collectArtifacts(IArtifactCollectionMgr mgr) {
   }

   /** What the element needs when a file it may depend on changed; 0 = nothing. */
   public int fileChanged(URL url) {
      return 0;
   }

   /** A deep copy with no parent. */
   @Override
   public DocumentElement clone() {
      try {
         DocumentElement copy = (DocumentElement) super.clone();
         copy.mParent = null;
         copy.mChildren = new ArrayList<>();
         for (DocumentElement child : mChildren)
            copy.appendChild(child.clone());
         return copy;
      }
      catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
