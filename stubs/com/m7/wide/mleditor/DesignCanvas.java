// Stand-in for the host IDE: the JSP design framework's design canvas, a plain Swing component.
package com.m7.wide.mleditor;

import com.m7.util.FileUtil;
import com.m7.wide.FileChangeNotifier;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.TagResourceElem;
import com.m7.wide.mleditor.viewkit.ResourceView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The design view of a page: one view per tag that the tag table gives a view (through its view class or
 * variation mapper), made again when a bundle file it shows changes; the painted (label) views are drawn one
 * under the other in their boxes.
 */
public class DesignCanvas extends JComponent
{
   public static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
   private static final int MARGIN = 10;

   private final RootView mRoot;
   private final Map<DocumentElement, ElemView> mViews = new LinkedHashMap<DocumentElement, ElemView>();

   public DesignCanvas(EditorPane pane)
   {
      mRoot = new RootView(pane.getDocument().getRootElement(), pane);
      setFont(FONT);
      for (DocumentElement elem : ElementIteratorUtil.getAllElements(pane.getDocument()))
      {
         ElemView view = elem instanceof TagElem ? ViewFactory.createView(elem, mRoot) : null;
         if (view != null)
            mViews.put(elem, view);
         File bundle = view instanceof ResourceView ? ((ResourceView) view).getBundleFile() : null;
         if (bundle != null)
            FileChangeNotifier.track(FileUtil.getFileUrl(bundle), (url, kind) -> fileChanged(url));
      }
   }

   /** A watched file changed: the view of each element whose fileChanged asks for a refresh is made again. */
   private void fileChanged(URL url)
   {
      for (Map.Entry<DocumentElement, ElemView> e : mViews.entrySet())
      {
         if ((e.getKey().fileChanged(url) & TagResourceElem.REFRESH) != 0)
            e.setValue(ViewFactory.createView(e.getKey(), mRoot));
      }
      repaint();
   }

   /** The element's view, or null when the tag table gives it none. */
   public ElemView getView(DocumentElement elem)
   {
      return mViews.get(elem);
   }

   @Override
   public Dimension getPreferredSize()
   {
      Dimension size = new Dimension(2 * MARGIN, MARGIN);
      for (ElemView view : mViews.values())
      {
         if (view instanceof LabelInlineView)
         {
            LabelInlineView label = (LabelInlineView) view;
            size.width = Math.max(size.width, label.getInnerContentWidth() + 2 * MARGIN);
            size.height += label.getInnerContentHeight() + MARGIN;
         }
      }
      return size;
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setFont(FONT);
      ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      int y = MARGIN;
      for (ElemView view : mViews.values())
      {
         if (view instanceof LabelInlineView)
         {
            LabelInlineView label = (LabelInlineView) view;
            Rectangle box = new Rectangle(MARGIN, y, label.getInnerContentWidth(), label.getInnerContentHeight());
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(box.x - 2, box.y - 2, box.width + 4, box.height + 4);
            g.setColor(Color.BLACK);
            label.paintInnerContent(box, g);
            y += box.height + MARGIN;
         }
      }
   }

   /** The canvas painted into an image of its preferred size. */
   public BufferedImage paintImage()
   {
      setSize(getPreferredSize());
      BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      paint(g);
      g.dispose();
      return image;
   }
}
