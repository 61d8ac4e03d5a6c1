// Stand-in for the host IDE: the JSP design framework's attribute-editor dialogs.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.WideEnv;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.tagedit.AttrEditor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AttrEditorUiUtil
{
   /**
    * Lets the user pick one of the values in a modal list dialog (the current value selected; OK or a double
    * click picks); the picked value, or null on cancel.
    */
   public static AttributeValue selectFromCollection(AttrEditor attrEditor, Collection values, String title)
   {
      Object[] picked = new Object[1];
      WideEnv.onSwingThread(() -> {
         JDialog dialog = new JDialog((java.awt.Frame) null, title, true);
         JList<Object> list = new JList<Object>(values.toArray());
         AttributeValue current = attrEditor.getValue();
         if (current != null)
            list.setSelectedValue(current.getString(), true);
         JButton ok = new JButton("OK");
         ok.addActionListener(e -> {
            picked[0] = list.getSelectedValue();
            dialog.dispose();
         });
         JButton cancel = new JButton("Cancel");
         cancel.addActionListener(e -> dialog.dispose());
         list.addMouseListener(new MouseAdapter()
         {
            public void mouseClicked(MouseEvent e)
            {
               if (e.getClickCount() == 2)
                  ok.doClick();
            }
         });
         JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
         buttons.add(ok);
         buttons.add(cancel);
         dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
         dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
         dialog.getRootPane().setDefaultButton(ok);
         dialog.setSize(300, 250);
         dialog.setLocationRelativeTo(null);
         dialog.setVisible(true);
      });
      return picked[0] != null ? new AttributeValue(picked[0].toString()) : null;
   }
}
