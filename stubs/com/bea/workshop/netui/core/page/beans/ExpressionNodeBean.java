// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps an ExpressionNode and its property tree. A child bean wraps each child node and knows its
 * parent; the root has none. Also the tag bean of a single property dropped from the data palette.
 */
public class ExpressionNodeBean extends GenericNetuiTagBean {
   private final ExpressionNode _node;
   private final ExpressionNodeBean _parent;
   private final boolean _faces;
   private final boolean _inForm;
   private List<ExpressionNodeBean> _children; // built on first use
   private String _propertyName;
   private boolean _propertyNameKnown; // read from the node on first use, unless set before
   private String _tagName;
   private List<ExpressionNodeBean> _rowIdNodes = new ArrayList<ExpressionNodeBean>(); // none chosen yet
   private List<ExpressionNodeBean> _selectedNodes; // null: every leaf

   public ExpressionNodeBean(ExpressionNode node, boolean faces) {
      this(node, faces, false);
   }

   public ExpressionNodeBean(ExpressionNode node, boolean faces, boolean inForm) {
      this(node, null, faces, inForm);
   }

   private ExpressionNodeBean(ExpressionNode node, ExpressionNodeBean parent, boolean faces, boolean inForm) {
      _node = node;
      _parent = parent;
      _faces = faces;
      _inForm = inForm;
      // a plain display tag until the caller picks another one
      _tagName = faces ? "outputText" : "span";
   }

   /** The child beans, the same instances on each call. */
   public List<ExpressionNodeBean> getChildren() {
      return children();
   }

   private List<ExpressionNodeBean> children() {
      if (_children == null) {
         List<ExpressionNodeBean> children = new ArrayList<ExpressionNodeBean>();
         for (ExpressionNode child : _node.getChildren())
            children.add(new ExpressionNodeBean(child, this, _faces, _inForm));
         _children = children;
      }
      return _children;
   }

   public ExpressionNodeBean getParent() {
      return _parent;
   }

   public int getChildCount() {
      return children().size();
   }

   /**
    * The leaf properties below this node, depth first, in the tree's order. Every property counts as
    * selected until the property selector (C2, C3) records the user's choice with setSelectedNodes.
    */
   public Iterator<ExpressionNodeBean> getSelectedLeafPropertyIterator() {
      if (_selectedNodes != null)
         return _selectedNodes.iterator();
      List<ExpressionNodeBean> leaves = new ArrayList<ExpressionNodeBean>();
      collectLeaves(leaves);
      return leaves.iterator();
   }

   private void collectLeaves(List<ExpressionNodeBean> leaves) {
      for (ExpressionNodeBean child : children()) {
         if (child.getChildCount() == 0)
            leaves.add(child);
         else
            child.collectLeaves(leaves);
      }
   }

   /** A child's property name; for the root its whole expression, e.g. "pageFlow.items" or "actionForm". */
   public String getPropertyName() {
      if (!_propertyNameKnown) {
         _propertyName = _parent == null ? _node.renderExpressionToString(ExpressionSvc.ELType.NETUI_EL_TYPE)
                                         : _node.getPropertyName();
         _propertyNameKnown = true;
      }
      return _propertyName;
   }

   public void setPropertyName(String propertyName) {
      _propertyName = propertyName;
      _propertyNameKnown = true;
   }

   /** The property names from below the root down to this node, e.g. "address.city"; "" for the root. */
   public String getPropertyPath() {
      if (_parent == null)
         return "";
      String parentPath = _parent.getPropertyPath();
      return parentPath.length() == 0 ? getPropertyName() : parentPath + "." + getPropertyName();
   }

   /**
    * The value expression of this node: under a repeating ancestor relative to "container.item"
    * (NetUI), otherwise from the root's expression, e.g. "${container.item.name}".
    */
   public String renderExpressionToString() {
      StringBuilder body = new StringBuilder(getPropertyName());
      for (ExpressionNodeBean p = _parent; p != null; p = p._parent) {
         if (p.isRepeatingType()) {
            body.insert(0, "container.item.");
            break;
         }
         body.insert(0, p.getPropertyName() + ".");
      }
      return (_faces ? "#{" : "${") + body + "}";
   }

   public String getTypeName() {
      return _node.getTypeName();
   }

   public String getDisambiguatedTypeName() {
      return _node.getDisambiguatedTypeName();
   }

   public String getReadMethodName() {
      return _node.getReadMethodName();
   }

   public boolean isRepeatingType() {
      return _node.isRepeatingType();
   }

   public boolean isAmbiguousType() {
      return _node.isAmbiguousType();
   }

   /** A repeating type whose items have no properties, e.g. String[] or int[]. */
   public boolean isSimpleRepeatingType() {
      return isRepeatingType() && getChildCount() == 0;
   }

   public boolean isReadOnly() {
      return !_node.isWritable();
   }

   /**
    * The default DataDisplayBean format: a table for repeating data, a labeled list for other
    * data, plain text for a single NetUI value. JSF has no text format.
    */
   public String getCategoryLayout() {
      if (isRepeatingType())
         return DataDisplayBean.TABLE;
      if (_faces || getChildCount() != 0)
         return DataDisplayBean.LABELED_LIST;
      return DataDisplayBean.TEXT;
   }

   public String getTagName() {
      return _tagName;
   }

   /**
    * The tag of a dropped property: a JSF html tag with value="#{...}"; NetUI span with
    * value="${...}", other NetUI html tags (textBox, checkBox) with dataSource="...".
    */
   public String getTagText() {
      if (_faces)
         return TagText.tag(_jsfHtmlPrefix, _tagName, null, "value",
               _node.renderExpressionToString(ExpressionSvc.ELType.JSF_1_0_EL_TYPE));
      if (_tagName.equals("span"))
         return TagText.tag(_netuiHtmlPrefix, _tagName, null, "value",
               _node.renderExpressionToString(ExpressionSvc.ELType.JSP_2_0_EL_TYPE));
      return TagText.tag(_netuiHtmlPrefix, _tagName, null, "dataSource",
            _node.renderExpressionToString(ExpressionSvc.ELType.NETUI_EL_TYPE));
   }

   public void setTagName(String tagName) {
      _tagName = tagName;
   }

   /** The leaf properties the user chose, in display order; null until chosen. */
   public List<ExpressionNodeBean> getSelectedNodes() {
      return _selectedNodes;
   }

   public void setSelectedNodes(List<ExpressionNodeBean> selectedNodes) {
      _selectedNodes = selectedNodes;
   }

   public List<ExpressionNodeBean> getRowIdNodes() {
      return _rowIdNodes;
   }

   public void setRowIdNodes(List<ExpressionNodeBean> rowIdNodes) {
      _rowIdNodes = rowIdNodes;
   }
}
