// Stand-in for the host IDE: the J2EE tools (file selection dialog).
package org.eclipse.jst.j2ee.internal.dialogs;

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

   public int open() {
      throw new UnsupportedOperationException("stand-in: a tree of the input container's files with the extensions, the chosen IFile as result");
   }

   /** The chosen files, or null when cancelled. */
   public Object[] getResult() {
      return _result;
   }
}
