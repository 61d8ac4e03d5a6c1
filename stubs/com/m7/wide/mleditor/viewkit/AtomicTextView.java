// Stand-in for the host IDE: the JSP design framework's inline view showing one piece of text.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;

public abstract class AtomicTextView extends ElemView
{
   public AtomicTextView(DocumentElement elem, LineView parent)
   {
      super(elem, parent);
   }

   public abstract String getText();

   @Override
   public String render()
   {
      return getText();
   }
}
