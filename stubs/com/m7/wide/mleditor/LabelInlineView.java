// Stand-in for the host IDE: the JSP design framework's inline view drawn as an icon and a label.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class LabelInlineView extends ElemView
{
   public LabelInlineView(DocumentElement elem, LineView parent)
   {
      super(elem, parent);
   }

   public String getLabelText()
   {
      throw new UnsupportedOperationException("stand-in: the default label of the tag");
   }

   public Image getIcon()
   {
      throw new UnsupportedOperationException("stand-in: the tag's icon");
   }

   public boolean isLineBreaker()
   {
      throw new UnsupportedOperationException("stand-in: whether the view ends its line");
   }

   protected int getLabelHeight()
   {
      throw new UnsupportedOperationException("stand-in: the height of the label line");
   }

   public int getInnerContentWidth()
   {
      throw new UnsupportedOperationException("stand-in: measure the label");
   }

   public int getInnerContentHeight()
   {
      throw new UnsupportedOperationException("stand-in: measure the label");
   }

   public void paintInnerContent(Rectangle contentBox, Graphics g)
   {
      throw new UnsupportedOperationException("stand-in: paint the icon and label");
   }

   /** Called after the element's attributes changed. */
   public void elementAttributesModified()
   {
      throw new UnsupportedOperationException("stand-in: relayout the view");
   }
}
