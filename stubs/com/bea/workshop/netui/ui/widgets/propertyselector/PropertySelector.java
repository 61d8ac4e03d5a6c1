// Stand-in for the host IDE: the NetUI UI plug-in's property selector widget.
package com.bea.workshop.netui.ui.widgets.propertyselector;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectionListener;

/**
 * A check-box tree of the properties of an expression node bean. The checked leaf properties, in
 * the order they were checked, are the bean's selected nodes. Checking a property with properties
 * checks the simple properties right under it; unchecking it unchecks everything below it.
 */
public class PropertySelector extends Composite {
   private final Tree _tree;
   private ExpressionNodeBean _bean;
   private boolean _rowIdCheckboxes;
   private final List<PropertySelectionListener> _listeners = new ArrayList<PropertySelectionListener>();

   /** mode, model and rowIdMode are the host's options; the project passes 1, its model and, for row ids, true. */
   public PropertySelector(Composite parent, int style, int mode, IPageFlowModel model, Control nextTabFocusControl) {
      this(parent, style, null, mode, model, false, nextTabFocusControl);
   }

   public PropertySelector(Composite parent, int style, ExpressionNodeBean bean, int mode, IPageFlowModel model,
         boolean rowIdMode, Control nextTabFocusControl) {
      super(parent, style);
      setLayout(new FillLayout());
      _bean = bean;
      _tree = new Tree(this, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
      _tree.addListener(SWT.Expand, e -> fill((TreeItem) e.item));
      _tree.addListener(SWT.Selection, this::checked);
   }

   /** Room for a few levels of properties, as the tree is empty when the wizard computes its size. */
   @Override
   public Point computeSize(int wHint, int hHint, boolean changed) {
      Point size = super.computeSize(wHint, hHint, changed);
      return new Point(Math.max(size.x, 350), Math.max(size.y, 250));
   }

   /** The SWT tree is in the dialog's normal tab order, so there is nothing to hand on. */
   public void setNextTabFocusControl(Control control) {
   }

   public void addPropertySelectionListener(PropertySelectionListener listener) {
      _listeners.add(listener);
   }

   public void removePropertySelectionListener(PropertySelectionListener listener) {
      _listeners.remove(listener);
   }

   /** Rebuilds the tree from the bean; with no choice recorded yet, its simple top-level properties are checked. */
   public void refresh(ExpressionNodeBean bean) {
      _bean = bean;
      if (bean.getSelectedNodes() == null) {
         List<ExpressionNodeBean> leaves = new ArrayList<ExpressionNodeBean>();
         for (ExpressionNodeBean child : bean.getChildren())
            if (child.getChildCount() == 0)
               leaves.add(child);
         bean.setSelectedNodes(leaves);
      }
      _tree.removeAll();
      addItems(null, bean);
   }

   /** From now on only simple properties can be checked: each checked one is a part of the row identifier. */
   public void enableRowIdCheckboxes() {
      _rowIdCheckboxes = true;
   }

   /** False while a checked property, or one above it, has an ambiguous type that has not been resolved. */
   public boolean areAmbiguousTypesResolved() {
      for (ExpressionNodeBean node : selected())
         for (ExpressionNodeBean n = node; n != _bean && n != null; n = n.getParent())
            if (n.isAmbiguousType() && n.getDisambiguatedTypeName() == null)
               return false;
      return true;
   }

   public boolean isPropertySelected() {
      return !selected().isEmpty();
   }

   public List<ExpressionNodeBean> getSelectedNodes() {
      return _bean.getSelectedNodes();
   }

   public void setSelectedNodes(List<ExpressionNodeBean> nodes) {
      _bean.setSelectedNodes(nodes);
   }

   public List<ExpressionNodeBean> getRowIdNodes() {
      return _bean.getRowIdNodes();
   }

   public void setRowIdNodes(List<ExpressionNodeBean> nodes) {
      _bean.setRowIdNodes(nodes);
   }

   private List<ExpressionNodeBean> selected() {
      List<ExpressionNodeBean> nodes = _bean == null ? null : _bean.getSelectedNodes();
      return nodes == null ? new ArrayList<ExpressionNodeBean>() : nodes;
   }

   /** One item per property of node; a property with properties gets a placeholder until it is expanded. */
   private void addItems(TreeItem parent, ExpressionNodeBean node) {
      for (ExpressionNodeBean child : node.getChildren()) {
         TreeItem item = parent == null ? new TreeItem(_tree, SWT.NONE) : new TreeItem(parent, SWT.NONE);
         item.setText(child.getPropertyName() + " : " + child.getTypeName());
         item.setData(child);
         if (child.getChildCount() > 0)
            new TreeItem(item, SWT.NONE);
         showCheck(item);
      }
   }

   private void fill(TreeItem item) {
      if (item.getItemCount() == 1 && item.getItem(0).getData() == null) {
         item.getItem(0).dispose();
         addItems(item, (ExpressionNodeBean) item.getData());
      }
   }

   private void showCheck(TreeItem item) {
      ExpressionNodeBean node = (ExpressionNodeBean) item.getData();
      boolean below = false, allLeaves = true;
      for (ExpressionNodeBean s : selected())
         for (ExpressionNodeBean n = s; n != null; n = n.getParent())
            below |= n == node;
      for (ExpressionNodeBean child : node.getChildren())
         allLeaves &= child.getChildCount() > 0 || selected().contains(child);
      item.setChecked(below);
      item.setGrayed(below && node.getChildCount() > 0 && !allLeaves);
      for (TreeItem child : item.getItems())
         if (child.getData() != null)
            showCheck(child);
   }

   private void checked(Event e) {
      if (e.detail != SWT.CHECK)
         return;
      TreeItem item = (TreeItem) e.item;
      ExpressionNodeBean node = (ExpressionNodeBean) item.getData();
      List<ExpressionNodeBean> nodes = new ArrayList<ExpressionNodeBean>(selected());
      if (node.getChildCount() > 0 && _rowIdCheckboxes) {
         item.setChecked(!item.getChecked()); // a row identifier is a simple property
         return;
      }
      if (!item.getChecked()) {
         nodes.removeIf(s -> s.getPropertyPath().equals(node.getPropertyPath())
               || s.getPropertyPath().startsWith(node.getPropertyPath() + "."));
      } else if (node.getChildCount() == 0) {
         nodes.add(node);
      } else {
         for (ExpressionNodeBean child : node.getChildren())
            if (child.getChildCount() == 0 && !nodes.contains(child))
               nodes.add(child);
      }
      _bean.setSelectedNodes(nodes);
      TreeItem top = item;
      while (top.getParentItem() != null)
         top = top.getParentItem();
      showCheck(top);
      for (PropertySelectionListener listener : new ArrayList<PropertySelectionListener>(_listeners))
         listener.propertySelectionOccurred(null);
   }
}
