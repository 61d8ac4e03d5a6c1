// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A tag bean generated from a tree of properties (data display, forms), with an optional action. */
public class PatternBean extends GenericNetuiTagBean {
   /** Kinds of a form field (see getFormFields). */
   protected static final String ROW_ID = "rowId", BOOLEAN = "boolean", READ_ONLY = "readOnly", INPUT = "input";

   private ExpressionNodeBean _expressionNodeBean;
   private String _actionName;

   public ExpressionNodeBean getExpressionNodeBean() {
      return _expressionNodeBean;
   }

   public void setExpressionNodeBean(ExpressionNodeBean expressionNodeBean) {
      _expressionNodeBean = expressionNodeBean;
   }

   public String getActionName() {
      return _actionName;
   }

   public void setActionName(String actionName) {
      _actionName = actionName;
   }

   /**
    * For a form: the property path of each chosen field, in order, with its kind: a row identifier
    * (shown, not edited), a boolean, a read-only property or another input.
    */
   protected List<String[]> getFormFields() {
      List<String[]> fields = new ArrayList<String[]>();
      Iterator<ExpressionNodeBean> leaves = _expressionNodeBean.getSelectedLeafPropertyIterator();
      while (leaves.hasNext()) {
         ExpressionNodeBean leaf = leaves.next();
         String type = leaf.getTypeName();
         String kind = _expressionNodeBean.getRowIdNodes().contains(leaf) ? ROW_ID
               : "boolean".equals(type) || "java.lang.Boolean".equals(type) ? BOOLEAN
               : leaf.isReadOnly() ? READ_ONLY : INPUT;
         fields.add(new String[] { leaf.getPropertyPath(), kind });
      }
      return fields;
   }

   /** The property paths of the row identifiers (an update form carries them as hidden fields). */
   protected List<String> getRowIdPaths() {
      List<String> paths = new ArrayList<String>();
      for (ExpressionNodeBean node : _expressionNodeBean.getRowIdNodes())
         paths.add(node.getPropertyPath());
      return paths;
   }
}
