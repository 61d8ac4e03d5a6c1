// Stand-in for the host IDE: the JSP design framework's block-level design-view box.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class BlockView extends ElemView
{
   public BlockView(DocumentElement elem, ElemView parent)
   {
      super(elem, parent);
   }
}
