// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

/** A button; type 1 = button, 2 = submit, 3 = reset. */
public interface ButtonElem {
   int getButtonType();

   String getLabel();
}
