// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

/** A check box field (marker). */
public interface CheckBoxElem {
}
