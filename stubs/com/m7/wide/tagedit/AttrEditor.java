// Stand-in for the host IDE: the JSP design framework's attribute editor.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagAttribute;

public interface AttrEditor
{
   TagAttribute getAttribute();

   boolean isEnabled();

   AttributeValue getValue();

   void setValue(AttributeValue value);
}
