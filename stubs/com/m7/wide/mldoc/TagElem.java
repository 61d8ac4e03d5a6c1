// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.ValueReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A tag of the page: prefix, name, definition from its tag library and attribute values. */
public class TagElem extends DocumentElement {
   private String mTagPrefix;
   String mTagName;
   private TagDefinition mTagDefinition;
   private Map<String, AttributeValue> mAttributes = new LinkedHashMap<>();
   /** Written with an explicit end tag rather than as an empty tag. */
   boolean mEndTag;
   /** The body as set by ElementUtil.setTagText (replacing the children), or null: see ElementWriter. */
   String mBody;

   public TagElem(Document document) {
      super(document);
   }

   /** Set by whoever creates the element for a tag (parser or tag factory). */
   public void setTag(String prefix, String name, TagDefinition definition) {
      mTagPrefix = prefix;
      mTagName = name;
      mTagDefinition = definition;
   }

   @Override
   public String getTagPrefix() {
      return mTagPrefix;
   }

   @Override
   public TagDefinition getTagDefinition() {
      return mTagDefinition;
   }

   @Override
   public AttributeValue getAttributeValue(String name) {
      return mAttributes.get(name);
   }

   /** Sets the attribute, or removes it when the value is null. */
   public void setAttributeValue(String name, AttributeValue value) {
      if (value == null)
         mAttributes.remove(name);
      else
         mAttributes.put(name, value);
      invalidateCache(true);
   }

   /** Sets an attribute as parsed, without the change hooks. */
   void putAttribute(String name, AttributeValue value) {
      mAttributes.put(name, value);
   }

   public List<String> getAttributeNames() {
      return new ArrayList<>(mAttributes.keySet());
   }

   /** The definitions of the attributes the tag has (a bare one for an undeclared attribute). */
   @Override
   public Collection<TagAttribute> getAttributes() {
      List<TagAttribute> result = new ArrayList<>();
      for (String name : mAttributes.keySet()) {
         TagAttribute ta = mTagDefinition != null ? mTagDefinition.getAttribute(name) : null;
         result.add(ta != null ? ta : new TagAttribute(name, null));
      }
      return result;
   }

   /** Drops values derived from the tag; the stand-in's plain tag keeps none. */
   protected void invalidateCache(boolean invalidateAttrValuesCache) {
   }

   /** Whether an edit of this tag makes its container re-parse its contents. */
   public boolean reparseOnModify() {
      return false;
   }

   /** The value of the first expression among the tag's children. */
   @Override
   public ValueReference getValueRef() {
      for (int i = 0; i < getChildrenCount(); i++) {
         if (getChild(i) instanceof ExpressionElem)
            return getChild(i).getValueRef();
      }
      return null;
   }

   @Override
   public TagElem clone() {
      TagElem copy = (TagElem) super.clone();
      copy.mAttributes = new LinkedHashMap<>(mAttributes);
      return copy;
   }
}
