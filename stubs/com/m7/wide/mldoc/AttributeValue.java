// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

/** The text of an attribute value; an expression value also carries the element parsed from it. */
public class AttributeValue {
   private final String mString;
   private final boolean mExpression;
   private DocumentElement mDocElement;

   public AttributeValue(String string) {
      this(string, false);
   }

   public AttributeValue(String string, boolean expression) {
      mString = string;
      mExpression = expression;
   }

   public String getString() {
      return mString;
   }

   /** The element parsed from an expression value (set by the parser), or null. */
   public DocumentElement getDocElement() {
      return mDocElement;
   }

   public void setDocElement(DocumentElement docElement) {
      mDocElement = docElement;
   }

   /** Literal text: no expression and no EL or scriptlet in it. */
   boolean isFixed() {
      return !mExpression && mDocElement == null && mString != null && !mString.contains("${")
            && !mString.contains("#{") && !mString.contains("<%=");
   }
}
