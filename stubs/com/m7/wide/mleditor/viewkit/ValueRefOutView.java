// Stand-in for the host IDE: the JSP design framework's inline view showing a value reference.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.webapp.ValueReference;

public abstract class ValueRefOutView extends ElemView
{
   public ValueRefOutView(DocumentElement elem, LineView parent)
   {
      super(elem, parent);
   }

   protected abstract ValueReference getValueRef();

   /** The value reference in braces, e.g. "{container.item.id}", as the design view shows data. */
   @Override
   public String render()
   {
      return "{" + getValueRef() + "}";
   }
}
