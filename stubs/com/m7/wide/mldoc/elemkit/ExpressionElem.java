// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.webapp.ValueReference;

/** An expression of the page (e.g. ${var.field}): its text, variable name and field path. */
public class ExpressionElem extends DocumentElement {
   private String mText;
   private String mExprVarName;
   private String mExprFieldName;

   public ExpressionElem(Document document) {
      super(document);
   }

   public String getText() {
      return mText;
   }

   public void setText(String text) {
      mText = text;
   }

   public String getExprVarName() {
      return mExprVarName;
   }

   public void setExprVarName(String name) {
      mExprVarName = name;
   }

   /** The dotted field path after the variable, or null. */
   public String getExprFieldName() {
      return mExprFieldName;
   }

   public void setExprFieldName(String name) {
      mExprFieldName = name;
   }

   /** The value that "var.field" denotes at the expression's place, or null without a variable. */
   @Override
   public ValueReference getValueRef() {
      if (mExprVarName == null)
         return null;
      String path = mExprFieldName == null ? mExprVarName : mExprVarName + "." + mExprFieldName;
      return DocumentUtil.createValueRef(getDocument(), getModelOffset(), path);
   }
}
