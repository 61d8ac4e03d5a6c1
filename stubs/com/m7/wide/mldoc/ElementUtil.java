// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** Attribute and tag helpers. A fixed value is literal text, with no expression in it. */
public class ElementUtil {
   /** The attribute's literal text, or null when it is absent or not literal. */
   public static String getFixedAttrValue(DocumentElement elem, String attrName) {
      return getFixedAttrValue(elem, elem.getAttributeValue(attrName));
   }

   public static String getFixedAttrValue(DocumentElement elem, AttributeValue value) {
      return value != null && value.isFixed() ? value.getString() : null;
   }

   /** True only for a literal "true" (any case). */
   public static boolean getFixedBooleanAttrValue(DocumentElement elem, String attrName) {
      return Boolean.parseBoolean(getFixedAttrValue(elem, attrName));
   }

   public static String getFixedUriAttrValue(DocumentElement elem, AttributeValue value) {
      String uri = getFixedAttrValue(elem, value);
      return uri != null ? uri.trim() : null;
   }

   /** The text of the tag's body as the page has it, or as edited in the model (see ElementWriter). */
   public static String getTagText(TagElem tag) {
      return ElementWriter.body(tag);
   }

   /** Replaces the tag's body (its children) by the text. */
   public static void setTagText(TagElem tag, String text) {
      while (tag.getChildrenCount() > 0)
         tag.removeChild(tag.getChild(0));
      tag.mBody = text;
   }

   /** Gives the tag the attributes, children (moved) and body of the source. */
   public static void replaceContent(TagElem tag, TagElem source) {
      for (String name : tag.getAttributeNames())
         tag.setAttributeValue(name, null);
      for (String name : source.getAttributeNames())
         tag.setAttributeValue(name, source.getAttributeValue(name));
      setTagText(tag, source.mBody);
      while (source.getChildrenCount() > 0)
         tag.appendChild(source.getChild(0));
      tag.mEndTag = source.mEndTag;
   }

   /** Takes the element out of its parent, in the model only (the page text is not touched). */
   public static void detach(DocumentElement elem) {
      if (elem.getParent() != null)
         elem.getParent().removeChild(elem);
   }

   /** The tag library of the element's tag, or null. */
   public static TagLibrary getTagLib(DocumentElement elem) {
      TagDefinition def = elem.getTagDefinition();
      return def != null ? def.getTagLibrary() : null;
   }

   /** "prefix:name", or the bare name without a prefix. */
   public static String qualifiedTagName(TagElem tag) {
      String prefix = tag.getTagPrefix();
      return prefix == null || prefix.isEmpty() ? tag.mTagName : prefix + ":" + tag.mTagName;
   }

   /** Appends the child to the parent as a tag written with an end tag. */
   public static void appendEndedTag(TagElem parent, TagElem child) {
      child.mEndTag = true;
      parent.appendChild(child);
   }
}
