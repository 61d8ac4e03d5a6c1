// Stand-in for the host IDE: the JSP design framework's inline view drawn as an icon and a label.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/** Measures and paints its icon and label through a LabelView made afresh each time, so nothing is cached. */
public class LabelInlineView extends ElemView
{
   public LabelInlineView(DocumentElement elem, LineView parent)
   {
      super(elem, parent);
   }

   /** The default label: the tag's display name. */
   public String getLabelText()
   {
      return getDocElement().getTagDefinition().getDisplayName();
   }

   /** The tag table gives no tag icons: none by default. */
   public Image getIcon()
   {
      return null;
   }

   public boolean isLineBreaker()
   {
      return false;
   }

   protected int getLabelHeight()
   {
      return label().measureHeight(getRootView().getGraphics());
   }

   public int getInnerContentWidth()
   {
      return label().measureWidth(getRootView().getGraphics());
   }

   public int getInnerContentHeight()
   {
      return getLabelHeight();
   }

   public void paintInnerContent(Rectangle contentBox, Graphics g)
   {
      label().paint(contentBox, g);
   }

   /** Called after the element's attributes changed: nothing is cached here, the next paint relays out. */
   public void elementAttributesModified()
   {
   }

   @Override
   public String render()
   {
      return getLabelText();
   }

   private LabelView label()
   {
      return new LabelView(getElement(), (LineView) getParent(), getLabelText(), getIcon());
   }
}
