// Stand-in for the host IDE: the JSP design framework's table editor over child tags.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.tagtable.TagTableModel;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The field is a table of the child tags (edited in place in the element) with Add and Remove. */
public class TagChildrenAttrEditor extends DefaultAttrEditor
{
   private final TagPath mTagPath;
   private final URL mTagLibUrl;
   private final String[] mColumnAttrNames;
   private final String mDescription;
   private TagTableModel mModel;

   /** Edits the children at tagPath (of the tag library at tagLibUrl), one column per attribute name. */
   public TagChildrenAttrEditor(DocumentElement elem, TagAttribute ta, TagPath tagPath, URL tagLibUrl,
                                String[] columnAttrNames, String description)
   {
      super(elem, ta);
      mTagPath = tagPath;
      mTagLibUrl = tagLibUrl;
      mColumnAttrNames = columnAttrNames;
      mDescription = description;
   }

   protected TagTableModel createTagTableModel()
   {
      return new TagTableModel((TagElem) getElement(), mTagPath, mTagLibUrl, mColumnAttrNames);
   }

   public JComponent createEditorComponent()
   {
      mModel = createTagTableModel();
      JTable table = new JTable(mModel);
      table.setPreferredScrollableViewportSize(new Dimension(300, 80));
      JButton add = new JButton("Add");
      add.addActionListener(e -> mModel.addRow());
      JButton remove = new JButton("Remove");
      remove.addActionListener(e -> {
         if (table.getSelectedRow() >= 0)
            mModel.removeRow(table.getSelectedRow());
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      buttons.add(add);
      buttons.add(remove);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(new JLabel(mDescription), BorderLayout.NORTH);
      panel.add(new JScrollPane(table), BorderLayout.CENTER);
      panel.add(buttons, BorderLayout.SOUTH);
      return panel;
   }

   /** The table shows the children, not a value. */
   protected void setEditorComponentValue(String valueStr)
   {
      if (mModel != null)
         mModel.fireTableDataChanged();
   }
}
