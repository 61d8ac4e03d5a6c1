// Stand-in for the host IDE: the JSP design framework's design-view line (holds inline views).
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class LineView extends ElemView
{
   public LineView(DocumentElement elem, ElemView parent)
   {
      super(elem, parent);
   }
}
