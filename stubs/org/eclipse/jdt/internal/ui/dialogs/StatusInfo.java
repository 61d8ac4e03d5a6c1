// Stand-in for the host IDE: the Java tools' UI (a simple status holder).
package org.eclipse.jdt.internal.ui.dialogs;

import org.eclipse.core.runtime.IStatus;

/** A mutable status: OK, info, warning or error with a message. */
public class StatusInfo implements IStatus {
   private String _message = "";
   private int _severity = OK;

   public StatusInfo() {
   }

   public void setOK() {
      set(OK, "");
   }

   public void setInfo(String message) {
      set(INFO, message);
   }

   public void setError(String message) {
      set(ERROR, message);
   }

   /**
    * A null message becomes an empty one here, whereas JDT's StatusInfo setters reject a null
    * message through an assertion.
    */
   private void set(int severity, String message) {
      _severity = severity;
      _message = message == null ? "" : message;
   }

   public IStatus[] getChildren() {
      return new IStatus[0];
   }

   public int getCode() {
      return _severity;
   }

   public Throwable getException() {
      return null;
   }

   public String getMessage() {
      return _message;
   }

   public String getPlugin() {
      return "org.eclipse.jdt.ui";
   }

   public int getSeverity() {
      return _severity;
   }

   public boolean isMultiStatus() {
      return false;
   }

   public boolean isOK() {
      return _severity == OK;
   }

   public boolean matches(int severityMask) {
      return (_severity & severityMask) != 0;
   }

   public String toString() {
      return "StatusInfo " + _severity + ": " + _message;
   }
}
