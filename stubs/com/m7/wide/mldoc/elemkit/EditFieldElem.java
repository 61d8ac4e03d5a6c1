// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttributeValue;

/** A one-line field; type 1 = text, 2 = password, 3 = hidden. */
public interface EditFieldElem {
   int getEditFieldType();

   AttributeValue getColumns();
}
