// Stand-in for the host IDE: the J2EE tools (file selection dialog).
package org.eclipse.jst.j2ee.internal.dialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** A dialog that picks files with the given extensions under its input container. */
public class FilteredFileSelectionDialog {
   private final Shell _parent;
   private final String[] _extensions;
   private String _title;
   private String _message;
   private boolean _allowMultiple;
   private boolean _doubleClickSelects;
   private Object _input;
   private Object[] _result;

   public FilteredFileSelectionDialog(Shell parent, String[] extensions) {
      _parent = parent;
      _extensions = extensions;
   }

   public void setTitle(String title) {
      _title = title;
   }

   public void setMessage(String message) {
      _message = message;
   }

   public void setAllowMultiple(boolean allowMultiple) {
      _allowMultiple = allowMultiple;
   }

   public void setDoubleClickSelects(boolean doubleClickSelects) {
      _doubleClickSelects = doubleClickSelects;
   }

   public void setInput(Object input) {
      _input = input;
   }

   /** A list of the input container's files with the extensions (workspace paths); the chosen IFile is the result. */
   public int open() {
      List<IFile> files = new ArrayList<IFile>();
      if (_input instanceof IContainer) {
         // Files are found by walking the container's folder on disk with java.io rather than
         // through workspace resources, so files the workspace has not refreshed are listed too.
         collect(((IContainer) _input).getLocation().toFile(), files);
      }
      org.eclipse.swt.widgets.List[] list = new org.eclipse.swt.widgets.List[1];
      Dialog dialog = new Dialog(_parent) {
         protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText(_title);
         }

         protected Control createDialogArea(Composite parent) {
            Composite area = (Composite) super.createDialogArea(parent);
            new Label(area, SWT.NONE).setText(_message);
            // A flat list of workspace paths stands in for the tree of folders and files that the
            // J2EE dialog shows.
            list[0] = new org.eclipse.swt.widgets.List(area, SWT.BORDER | (_allowMultiple ? SWT.MULTI : SWT.SINGLE) | SWT.V_SCROLL);
            list[0].setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            for (IFile file : files) {
               list[0].add(file.getFullPath().toString());
            }
            if (_doubleClickSelects) {
               list[0].addListener(SWT.DefaultSelection, e -> okPressed());
            }
            return area;
         }

         protected void okPressed() {
            if (list[0].getSelectionCount() == 0) {
               return;
            }
            _result = Arrays.stream(list[0].getSelectionIndices()).mapToObj(files::get).toArray();
            super.okPressed();
         }
      };
      if (dialog.open() != Window.OK) {
         _result = null;
         return Window.CANCEL;
      }
      return Window.OK;
   }

   private void collect(java.io.File folder, List<IFile> files) {
      java.io.File[] children = folder.listFiles();
      Arrays.sort(children == null ? new java.io.File[0] : children);
      for (java.io.File child : children == null ? new java.io.File[0] : children) {
         String name = child.getName();
         if (child.isDirectory()) {
            collect(child, files);
         } else if (Arrays.asList(_extensions).contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
            files.add(ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(child.getAbsolutePath())));
         }
      }
   }

   /** The chosen files, or null when cancelled. */
   public Object[] getResult() {
      return _result;
   }
}
