// Stand-in for the host IDE: the IDE's common plug-in.
package com.bea.workshop.common.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A JFace dialog with a title and a status line above the buttons. An error status disables OK;
 * a null status clears the line.
 */
public class StatusDialog extends Dialog {
   private static final String PLUGIN_ID = "com.bea.workshop.common";
   private final String _title;
   private IStatus _status;
   private CLabel _statusLine;

   public StatusDialog(String title) {
      super((Shell) null);
      _title = title;
   }

   public static IStatus makeInfoStatus(String message) {
      return new Status(IStatus.INFO, PLUGIN_ID, message);
   }

   public static IStatus makeWarningStatus(String message) {
      return new Status(IStatus.WARNING, PLUGIN_ID, message);
   }

   public static IStatus makeErrorStatus(String message) {
      return new Status(IStatus.ERROR, PLUGIN_ID, message);
   }

   /** The same status with another message. */
   public static IStatus makeStatus(IStatus status, String message) {
      return new Status(status.getSeverity(), status.getPlugin(), status.getCode(), message, status.getException());
   }

   protected void setStatus(IStatus status) {
      _status = status;
      showStatus();
   }

   protected void configureShell(Shell shell) {
      super.configureShell(shell);
      if (_title != null) {
         shell.setText(_title);
      }
   }

   protected Control createButtonBar(Composite parent) {
      Composite bar = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout(1, false);
      layout.marginHeight = 0;
      layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
      bar.setLayout(layout);
      bar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      _statusLine = new CLabel(bar, SWT.NONE);
      _statusLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      super.createButtonBar(bar);
      showStatus();
      return bar;
   }

   private void showStatus() {
      if (_statusLine == null || _statusLine.isDisposed()) {
         return;
      }
      int severity = _status == null ? IStatus.OK : _status.getSeverity();
      String image = severity == IStatus.ERROR ? DLG_IMG_MESSAGE_ERROR
         : severity == IStatus.WARNING ? DLG_IMG_MESSAGE_WARNING
         : severity == IStatus.INFO ? DLG_IMG_MESSAGE_INFO : null;
      _statusLine.setImage(image == null ? null : JFaceResources.getImage(image));
      _statusLine.setText(severity == IStatus.OK ? "" : _status.getMessage());
      Button ok = getButton(IDialogConstants.OK_ID);
      if (ok != null) {
         ok.setEnabled(severity != IStatus.ERROR);
      }
   }
}
