// Stand-in for the host IDE: the JSP design framework's icon-and-text label piece of a view.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/** The icon, a gap and the text on one line; a null label or icon takes no room. */
public class LabelView extends ElemView
{
   private static final int GAP = 3;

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
      int icon = mIcon != null ? mIcon.getWidth(null) : 0;
      int text = mLabel != null ? g.getFontMetrics().stringWidth(mLabel) : 0;
      return icon + text + (icon > 0 && text > 0 ? GAP : 0);
   }

   public int measureHeight(Graphics g)
   {
      return Math.max(mIcon != null ? mIcon.getHeight(null) : 0, g.getFontMetrics().getHeight());
   }

   public void paint(Rectangle box, Graphics g)
   {
      int height = measureHeight(g);
      int x = box.x;
      if (mIcon != null)
      {
         g.drawImage(mIcon, x, box.y + (height - mIcon.getHeight(null)) / 2, null);
         x += mIcon.getWidth(null) + GAP;
      }
      if (mLabel != null)
         g.drawString(mLabel, x, box.y + (height - g.getFontMetrics().getHeight()) / 2 + g.getFontMetrics().getAscent());
   }

   @Override
   public String render()
   {
      return mLabel;
   }
}
