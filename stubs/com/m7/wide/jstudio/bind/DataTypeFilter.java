// Stand-in for the host IDE: the JSP design framework's bind-dialog filter by kind of data type.
package com.m7.wide.jstudio.bind;

import com.m7.wide.webapp.DataType;

public class DataTypeFilter extends BindDialogVarFilter
{
   private final String mKind;

   /** kind: "enumerable" (collections and arrays only). */
   public DataTypeFilter(String kind)
   {
      mKind = kind;
   }

   @Override
   public boolean accepts(DataType type)
   {
      if (!mKind.equals("enumerable"))
         throw new IllegalArgumentException("no data type filter " + mKind);
      return type.isEnumerable();
   }
}
