// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A tag as its tag library declares it, with the classes a web-app plugin registers for it (plugin.xml
 * "tag": elem, view, variationMapper, tagEditor; each null when not given). A definition registers itself
 * with its library; a variation is a copy with its variation name.
 */
public class TagDefinition {
   private final TagLibrary mTagLibrary;
   private final String mName;
   private final String mVariationName;
   private final Map<String, TagAttribute> mAttributes = new LinkedHashMap<>();
   private final Map<String, String> mClassNames = new LinkedHashMap<>();
   private final List<TagDefinition> mVariations = new ArrayList<>();

   /** A bare definition: a tag of the library that the tag table does not list. */
   public TagDefinition(TagLibrary tagLibrary, String name) {
      mTagLibrary = tagLibrary;
      mName = name;
      mVariationName = null;
      tagLibrary.mTagDefinitions.put(name, this);
   }

   /**
    * The definition of a plugin.xml "tag" element, with its attributes, fields and variations; an attribute
    * without its own editor gets the one of its subtype (subTypeEditors: subtype to editor class).
    */
   public TagDefinition(TagLibrary tagLibrary, Element tag, Map<String, String> subTypeEditors) {
      this(tagLibrary, tag.getAttribute("name"));
      for (String kind : new String[] { "elem", "view", "variationMapper", "tagEditor" }) {
         if (tag.hasAttribute(kind))
            mClassNames.put(kind, tag.getAttribute(kind));
      }
      List<String> variations = new ArrayList<>();
      NodeList children = tag.getElementsByTagName("*");
      for (int i = 0; i < children.getLength(); i++) {
         Element child = (Element) children.item(i);
         String name = child.getAttribute("name");
         if (child.getTagName().equals("variation"))
            variations.add(name);
         else {
            String subType = attr(child, "subType");
            String editor = attr(child, "attrEditor");
            mAttributes.put(name, new TagAttribute(name, subType, editor != null ? editor : subTypeEditors.get(subType)));
         }
      }
      for (String variation : variations)
         mVariations.add(new TagDefinition(this, variation));
   }

   private TagDefinition(TagDefinition base, String variationName) {
      mTagLibrary = base.mTagLibrary;
      mName = base.mName;
      mVariationName = variationName;
      mAttributes.putAll(base.mAttributes);
      mClassNames.putAll(base.mClassNames);
   }

   private static String attr(Element e, String name) {
      return e.hasAttribute(name) ? e.getAttribute(name) : null;
   }

   public TagLibrary getTagLibrary() {
      return mTagLibrary;
   }

   public String getName() {
      return mName;
   }

   public String getDisplayName() {
      return mName;
   }

   public String getVariationName() {
      return mVariationName;
   }

   /** The variation of that name (e.g. "update-form"), or null. */
   public TagDefinition getVariation(String variationName) {
      for (TagDefinition v : mVariations) {
         if (v.mVariationName.equals(variationName))
            return v;
      }
      return null;
   }

   /** A declared attribute or pseudo-field, or null. */
   public TagAttribute getAttribute(String name) {
      return mAttributes.get(name);
   }

   /** The declared attributes and pseudo-fields, in table order. */
   public Collection<TagAttribute> getDeclaredAttributes() {
      return mAttributes.values();
   }

   /** The class registered as kind "elem", "view", "variationMapper" or "tagEditor", or null. */
   public String getClassName(String kind) {
      return mClassNames.get(kind);
   }

   /** A new element of the registered elem class (a plain TagElem without one), for the tag. */
   public TagElem createElement(Document document, String prefix) {
      String className = getClassName("elem");
      TagElem elem;
      try {
         elem = className == null ? new TagElem(document)
               : (TagElem) Class.forName(className).getConstructor(Document.class).newInstance(document);
      }
      catch (ReflectiveOperationException e) {
         throw new IllegalStateException("cannot create " + className, e);
      }
      elem.setTag(prefix, mName, this);
      return elem;
   }
}
