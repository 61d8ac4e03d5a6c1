// Stand-in for the host IDE: the JSP design framework's design-view box of a document element.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

public class ElemView
{
   private final DocumentElement mElement;
   private final ElemView mParent;

   public ElemView(DocumentElement elem, ElemView parent)
   {
      mElement = elem;
      mParent = parent;
   }

   public DocumentElement getElement()
   {
      return mElement;
   }

   public DocumentElement getDocElement()
   {
      return mElement;
   }

   public ElemView getParent()
   {
      return mParent;
   }

   /** The root of the view tree. */
   public RootView getRootView()
   {
      ElemView view = this;
      while (view.getParent() != null)
         view = view.getParent();
      return (RootView) view;
   }

   /** What the view shows, as text: markup for block views, the label or text for inline views. */
   public String render()
   {
      ElemView block = this;
      while (!(block instanceof BlockView))
         block = block.getParent();
      return ViewFactory.renderDefault(mElement, (BlockView) block);
   }
}
