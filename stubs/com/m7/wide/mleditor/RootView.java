// Stand-in for the host IDE: the JSP design framework's root of a design view, inside its editor pane.
package com.m7.wide.mleditor;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.DocumentElement;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class RootView extends BlockView
{
   private final EditorPane mFlowPane;

   public RootView(DocumentElement root, EditorPane flowPane)
   {
      super(root, null);
      mFlowPane = flowPane;
   }

   public EditorPane getFlowPane()
   {
      return mFlowPane;
   }

   /** Graphics for measuring text: the pane's, or an off-screen one while the pane is not shown. */
   public Graphics getGraphics()
   {
      Graphics g = mFlowPane.getGraphics();
      if (g == null)
      {
         g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
         g.setFont(DesignCanvas.FONT);
      }
      return g;
   }
}
