// Stand-in for the host IDE: the JSP design framework's CSS support.
package com.m7.wide.mldoc.css;

public class CssException extends Exception {
   public CssException(String message) {
      super(message);
   }
}
