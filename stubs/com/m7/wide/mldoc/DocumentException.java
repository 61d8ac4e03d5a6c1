// Stand-in for the host IDE: the JSP design framework's document model (mldoc).
package com.m7.wide.mldoc;

public class DocumentException extends Exception {
   public DocumentException(String message, Throwable cause) {
      super(message, cause);
   }
}
