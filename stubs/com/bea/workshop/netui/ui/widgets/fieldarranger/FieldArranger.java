// Stand-in for the host IDE: the NetUI UI plug-in's field arranger widget.
package com.bea.workshop.netui.ui.widgets.fieldarranger;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;

/** Lists the selected fields of a bean for reordering and labelling. */
public class FieldArranger extends Composite {
   private final boolean _netuiForm;
   private final Control _nextTabFocusControl;

   /** netuiForm: true for a NetUI form, false for a JSF form or a data display. */
   public FieldArranger(Composite parent, int style, boolean netuiForm, Control nextTabFocusControl) {
      super(parent, style);
      _netuiForm = netuiForm;
      _nextTabFocusControl = nextTabFocusControl;
   }

   /** Shows the selected fields of the bean. */
   public void refresh(ExpressionNodeBean bean) {
      throw new UnsupportedOperationException("stand-in: table of the bean's selected fields, to reorder and label");
   }
}
