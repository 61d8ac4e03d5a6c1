/*
 * Measures and paints the check box group and radio button group views of the list page on the
 * design canvas. The check box group keeps its horizontal layout, while the radio group is made
 * vertical by inserting an orientation attribute. The inner content sizes are compared with font
 * metrics, and the pixels painted into an image are probed where the icons must be.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mleditor.DesignCanvas;

import host.DesignJob;
import host.ExampleHost;

/** W13: the radio button and check box groups measured and painted on the design canvas, both layouts. */
class NetUIGroupViewTest {
   @Test
   void groupsPaintTheirOptionsWithIcons() throws Exception {
      if (NetUIJSPPlugin.getDefault() == null)
         ExampleHost.startPlugin();
      Document doc = DesignJob.open("example/web/WebContent/orders/list.jsp");
      int at = doc.getText().indexOf("<netui:radioButtonGroup") + "<netui:radioButtonGroup".length();
      // The attribute is inserted right after the tag name, inside the opening tag.
      doc.replace(at, 0, " orientation=\"vertical\"");
      DesignCanvas canvas = new DesignCanvas(new EditorPane(doc));
      NetUIGroupView checks = (NetUIGroupView) canvas.getView(ElementIteratorUtil.getTags(NetUICheckBoxGroupElem.class, doc.getRootElement()).get(0));
      NetUIGroupView radios = (NetUIGroupView) canvas.getView(ElementIteratorUtil.getTags(NetUIRadioButtonGroupElem.class, doc.getRootElement()).get(0));
      BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      // The canvas font is used so that the metrics match what the views measure with.
      g.setFont(DesignCanvas.FONT);
      FontMetrics fm = g.getFontMetrics();
      int line = fm.getHeight();
      // horizontal: the empty group label line, then "[] Urgent  [] Gift" (icon 13, gap 3, spacing 8)
      assertEquals(16 + fm.stringWidth("Urgent") + 8 + 16 + fm.stringWidth("Gift"), checks.getInnerContentWidth());
      // The height is the group label line, a 5-pixel gap, then one row of options.
      assertEquals(line + 5 + line, checks.getInnerContentHeight());
      // vertical: one option under the other
      assertEquals(16 + fm.stringWidth("Shipped"), radios.getInnerContentWidth());
      // The height is the label line and then two option rows, each preceded by a 5-pixel gap.
      assertEquals(line + 5 + line + 5 + line, radios.getInnerContentHeight());

      g.setColor(Color.WHITE);
      g.fillRect(0, 0, 300, 200);
      checks.paintInnerContent(new Rectangle(0, 0, 150, 50), g);
      radios.paintInnerContent(new Rectangle(150, 0, 150, 100), g);
      // The first option row starts at line + 5, and the 13-pixel icon is centred in it. With a
      // line height of 16 this gives 16 + 5 + 1 = 22.
      int icon = line + 5 + (line - 13) / 2;
      assertTrue(dark(image, 0, icon), "check box corner");
      assertTrue(dark(image, 16 + fm.stringWidth("Urgent") + 8, icon), "second check box");
      // At the left edge of its box the round icon leaves the corner blank.
      assertFalse(dark(image, 150, icon), "radio circle has no corner");
      // Six pixels in is about the middle of the 13-pixel-wide circle, where its top edge is
      // painted.
      assertTrue(dark(image, 150 + 6, icon), "radio top");
      assertTrue(dark(image, 150 + 6, icon + line + 5), "second radio below");
   }

   private static boolean dark(BufferedImage image, int x, int y) {
      // The blue channel is tested: on the white background, painted outlines come out below half
      // intensity.
      return (image.getRGB(x, y) & 0xff) < 128;
   }
}
