// Stand-in for the host IDE: the NetUI UI plug-in's field arranger widget.
package com.bea.workshop.netui.ui.widgets.fieldarranger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;

/** The selected fields of a bean in their order, with Up and Down to reorder them. */
public class FieldArranger extends Composite {
   private final org.eclipse.swt.widgets.List _list;
   private ExpressionNodeBean _bean;
   private List<ExpressionNodeBean> _fields = new ArrayList<ExpressionNodeBean>();

   /** netuiForm (true for a NetUI form) and nextTabFocusControl are the host's options; the list is the same for all. */
   public FieldArranger(Composite parent, int style, boolean netuiForm, Control nextTabFocusControl) {
      super(parent, style);
      setLayout(new GridLayout(2, false));
      _list = new org.eclipse.swt.widgets.List(this, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
      _list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
      button("Up", -1);
      button("Down", 1);
   }

   private void button(String text, int step) {
      Button button = new Button(this, SWT.PUSH);
      button.setText(text);
      button.setData("name", text.toLowerCase());
      button.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
      button.addListener(SWT.Selection, e -> move(step));
   }

   /** Shows the selected fields of the bean (none for a null bean). */
   public void refresh(ExpressionNodeBean bean) {
      _bean = bean;
      _fields = new ArrayList<ExpressionNodeBean>();
      _list.removeAll();
      if (bean == null)
         return;
      for (Iterator<ExpressionNodeBean> it = bean.getSelectedLeafPropertyIterator(); it.hasNext();) {
         ExpressionNodeBean field = it.next();
         _fields.add(field);
         _list.add(field.getPropertyPath());
      }
   }

   private void move(int step) {
      int from = _list.getSelectionIndex(), to = from + step;
      if (from < 0 || to < 0 || to >= _fields.size())
         return;
      _fields.add(to, _fields.remove(from));
      _bean.setSelectedNodes(new ArrayList<ExpressionNodeBean>(_fields));
      for (int i = 0; i < _fields.size(); i++)
         _list.setItem(i, _fields.get(i).getPropertyPath());
      _list.setSelection(to);
   }
}
