// Stand-in for the host IDE: the JSP design framework's bind-dialog filter by kind of data type.
package com.m7.wide.jstudio.bind;

public class DataTypeFilter extends BindDialogVarFilter
{
   private final String mKind;

   /** kind: e.g. "enumerable" (collections and arrays only). */
   public DataTypeFilter(String kind)
   {
      mKind = kind;
   }
}
