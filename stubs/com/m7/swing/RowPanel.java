// Stand-in for the host IDE: the JSP design framework's Swing helpers (com.m7.swing).
package com.m7.swing;

import java.awt.Component;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A panel that stacks its components in rows, top to bottom, each stretched to the full width. */
public class RowPanel extends JPanel {
   public RowPanel() {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   }

   @Override
   protected void addImpl(Component comp, Object constraints, int index) {
      if (comp instanceof JComponent)
         ((JComponent) comp).setAlignmentX(LEFT_ALIGNMENT);
      super.addImpl(comp, constraints, index);
   }

   /** Adds the component below a vertical gap of the given height. */
   public void addWithSpacing(Component comp, int spacing) {
      add(Box.createVerticalStrut(spacing));
      add(comp);
   }
}
