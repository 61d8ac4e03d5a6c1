// Stand-in for the host IDE: the JSP design framework's filter of the bind dialog's variables.
package com.m7.wide.jstudio.bind;

import com.m7.wide.webapp.DataType;

/** Which nodes of the bind dialog may be chosen; this plain filter takes every one. */
public class BindDialogVarFilter
{
   public boolean accepts(DataType type)
   {
      return true;
   }
}
