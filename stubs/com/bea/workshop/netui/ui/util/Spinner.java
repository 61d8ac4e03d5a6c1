// Stand-in for the host IDE: the NetUI UI plug-in's number spinner widget.
package com.bea.workshop.netui.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** A number field with up/down arrows: an SWT Spinner in a composite. */
public class Spinner extends Composite {
   private final org.eclipse.swt.widgets.Spinner _spinner;

   public Spinner(Composite parent, int style) {
      super(parent, SWT.NONE);
      setLayout(new FillLayout());
      _spinner = new org.eclipse.swt.widgets.Spinner(this, style | SWT.BORDER);
   }

   public int getSelection() {
      return _spinner.getSelection();
   }

   public void setSelection(int value) {
      _spinner.setSelection(value);
   }

   public void setMinimum(int value) {
      _spinner.setMinimum(value);
   }

   public void setMaximum(int value) {
      _spinner.setMaximum(value);
   }

   public void setIncrement(int value) {
      _spinner.setIncrement(value);
   }

   public void addModifyListener(ModifyListener listener) {
      _spinner.addModifyListener(listener);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      _spinner.setEnabled(enabled);
   }
}
