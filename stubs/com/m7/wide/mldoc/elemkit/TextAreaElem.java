// Stand-in for the host IDE: the JSP design framework's element kit (mldoc.elemkit).
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttributeValue;

public interface TextAreaElem {
   AttributeValue getColumns();

   AttributeValue getRows();
}
