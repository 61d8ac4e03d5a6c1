// Stand-in for the host IDE: the NetUI UI plug-in's property selector widget.
package com.bea.workshop.netui.ui.widgets.propertyselector;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectionListener;

/** A check-box tree of the properties of an expression node bean, for picking fields and row ids. */
public class PropertySelector extends Composite {
   private final IPageFlowModel _model;
   private final int _mode;
   private final boolean _rowIdMode;
   private final ExpressionNodeBean _bean;
   private Control _nextTabFocusControl;
   private final List<PropertySelectionListener> _listeners = new ArrayList<PropertySelectionListener>();

   /** mode and rowIdMode are the host's options; the project passes 1 and, for row ids, true. */
   public PropertySelector(Composite parent, int style, int mode, IPageFlowModel model, Control nextTabFocusControl) {
      this(parent, style, null, mode, model, false, nextTabFocusControl);
   }

   public PropertySelector(Composite parent, int style, ExpressionNodeBean bean, int mode, IPageFlowModel model,
         boolean rowIdMode, Control nextTabFocusControl) {
      super(parent, style);
      _bean = bean;
      _mode = mode;
      _model = model;
      _rowIdMode = rowIdMode;
      _nextTabFocusControl = nextTabFocusControl;
   }

   public void setNextTabFocusControl(Control control) {
      _nextTabFocusControl = control;
   }

   public void addPropertySelectionListener(PropertySelectionListener listener) {
      _listeners.add(listener);
   }

   public void removePropertySelectionListener(PropertySelectionListener listener) {
      _listeners.remove(listener);
   }

   /** Rebuilds the tree from the bean. */
   public void refresh(ExpressionNodeBean bean) {
      throw new UnsupportedOperationException("stand-in: check-box tree of the bean's properties");
   }

   public void enableRowIdCheckboxes() {
      throw new UnsupportedOperationException("stand-in: show the row-id check boxes of the tree");
   }

   public boolean areAmbiguousTypesResolved() {
      throw new UnsupportedOperationException("stand-in: whether every checked ambiguous property has a chosen type");
   }

   public boolean isPropertySelected() {
      throw new UnsupportedOperationException("stand-in: whether a property of the tree is checked");
   }

   public List<ExpressionNodeBean> getSelectedNodes() {
      throw new UnsupportedOperationException("stand-in: the checked properties of the tree");
   }

   public void setSelectedNodes(List<ExpressionNodeBean> nodes) {
      throw new UnsupportedOperationException("stand-in: check these properties in the tree");
   }

   public List<ExpressionNodeBean> getRowIdNodes() {
      throw new UnsupportedOperationException("stand-in: the properties marked as row id");
   }

   public void setRowIdNodes(List<ExpressionNodeBean> nodes) {
      throw new UnsupportedOperationException("stand-in: mark these properties as row id");
   }
}
