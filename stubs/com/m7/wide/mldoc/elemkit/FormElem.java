// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.webapp.Variable;

/** A form tag; it may declare variables for its fields (e.g. the form bean). */
public interface FormElem {
   int getCountVariables();

   Variable getVariable(int index);
}
