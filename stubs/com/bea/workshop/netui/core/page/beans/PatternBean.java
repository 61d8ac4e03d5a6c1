// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

/** A tag bean generated from a tree of properties (data display, forms), with an optional action. */
public class PatternBean extends GenericNetuiTagBean {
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
}
