// Stand-in for the host IDE: the JSP design framework's icon-and-text label piece of a view.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class LabelView extends ElemView
{
   private final String mLabel;
   private final Image mIcon;

   public LabelView(DocumentElement elem, LineView parent, String label, Image icon)
   {
      super(elem, parent);
      mLabel = label;
      mIcon = icon;
   }

   public int measureWidth(Graphics g)
   {
      throw new UnsupportedOperationException("stand-in: width of the icon and \"" + mLabel + "\"");
   }

   public int measureHeight(Graphics g)
   {
      throw new UnsupportedOperationException("stand-in: height of the icon and \"" + mLabel + "\"");
   }

   public void paint(Rectangle box, Graphics g)
   {
      throw new UnsupportedOperationException("stand-in: paint the icon and \"" + mLabel + "\"");
   }
}
