// Stand-in for the host IDE: the JSP design framework's inline view showing a bundle resource's text.
package com.m7.wide.mleditor.viewkit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;

public abstract class ResourceView extends ElemView
{
   public ResourceView(DocumentElement elem, LineView parent)
   {
      super(elem, parent);
   }

   protected abstract ResourceElem getResourceElem();
}
