// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

/** A field of a form: its name, label and the value it is bound to. */
public class FormFieldElem extends TagElem {
   public FormFieldElem(Document document) {
      super(document);
   }

   /**
    * The nearest enclosing tag of the form class, or null. For an element not yet in the tree, the
    * innermost such tag of the page whose range holds the element's offset.
    */
   public static TagElem getEnclosingForm(TagElem field, Class formClass) {
      for (DocumentElement p = field.getParent(); p != null; p = p.getParent()) {
         if (formClass.isInstance(p))
            return (TagElem) p;
      }
      Document doc = field.getDocument();
      if (field.isAdopted() || doc == null || doc.getRootElement() == null)
         return null;
      return innermost(doc.getRootElement(), formClass, field.getModelOffset());
   }

   private static TagElem innermost(DocumentElement elem, Class formClass, int offset) {
      TagElem found = null;
      for (int i = 0; i < elem.getChildrenCount(); i++) {
         DocumentElement child = elem.getChild(i);
         TagElem inner = innermost(child, formClass, offset);
         if (inner != null)
            return inner;
         if (formClass.isInstance(child) && child.getRange().contains(offset))
            found = (TagElem) child;
      }
      return found;
   }

   public AttributeValue getName() {
      return getAttributeValue("name");
   }

   /** The text of the value attribute, or null. */
   public String getLabel() {
      AttributeValue value = getAttributeValue("value");
      return value != null ? AttrValueUtil.getAttrValueText(value, this) : null;
   }

   /** The value the field's name is bound to, or null. */
   protected ValueReference getFieldBinding() {
      AttributeValue name = getName();
      return name != null ? AttrValueUtil.getAttrValueRef(name, this) : null;
   }

   @Override
   public ValueReference getValueRef() {
      ValueReference vr = super.getValueRef();
      return vr != null ? vr : getFieldBinding();
   }
}
