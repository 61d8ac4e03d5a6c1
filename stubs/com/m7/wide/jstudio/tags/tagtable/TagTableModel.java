// Stand-in for the host IDE: the JSP design framework's table model over child tags (one row per tag).
package com.m7.wide.jstudio.tags.tagtable;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.mldoc.xml.TagPath;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Rows are the parent's child tags at the tag path (tags of the library at the URL); cells their attributes. */
public class TagTableModel extends AbstractTableModel
{
   private final TagElem mParentTag;
   private final TagPath mTagsPath;
   private final URL mTaglibUrl;
   private final String[] mColumnAttrNames;

   public TagTableModel(TagElem parentTag, TagPath tagsPath, URL taglibUrl, String[] columnAttrNames)
   {
      mParentTag = parentTag;
      mTagsPath = tagsPath;
      mTaglibUrl = taglibUrl;
      mColumnAttrNames = columnAttrNames;
   }

   /** The child tags shown as rows. */
   public List getTagsList()
   {
      List<TagElem> level = List.of(mParentTag);
      for (String name : mTagsPath.getTagNames())
      {
         List<TagElem> next = new ArrayList<TagElem>();
         for (TagElem tag : level)
         {
            for (int i = 0; i < tag.getChildrenCount(); i++)
            {
               DocumentElement child = tag.getChild(i);
               TagLibrary lib = ElementUtil.getTagLib(child);
               if (lib != null && lib.getUniqueId().equals(mTaglibUrl.toString())
                     && name.equals(child.getTagDefinition().getName()))
                  next.add((TagElem) child);
            }
         }
         level = next;
      }
      return level;
   }

   public int getRowCount()
   {
      return getTagsList().size();
   }

   public int getColumnCount()
   {
      return mColumnAttrNames.length;
   }

   public String getColumnName(int col)
   {
      return mColumnAttrNames[col];
   }

   public Object getValueAt(int row, int col)
   {
      AttributeValue value = ((TagElem) getTagsList().get(row)).getAttributeValue(mColumnAttrNames[col]);
      return value != null ? value.getString() : "";
   }

   public boolean isCellEditable(int row, int col)
   {
      return col < mColumnAttrNames.length;
   }

   /** Sets the attribute of the row's tag; an empty value removes it. */
   public void setValueAt(Object value, int row, int col)
   {
      String text = String.valueOf(value);
      ((TagElem) getTagsList().get(row)).setAttributeValue(mColumnAttrNames[col],
            text.isEmpty() ? null : new AttributeValue(text, text.contains("${")));
      fireTableCellUpdated(row, col);
   }

   /** Appends a new tag (the path's last name) after the last row, or to the parent when there is none. */
   public void addRow()
   {
      String[] names = mTagsPath.getTagNames();
      List rows = getTagsList();
      TagElem parent = rows.isEmpty() ? mParentTag : (TagElem) ((TagElem) rows.get(rows.size() - 1)).getParent();
      parent.appendChild(DocumentUtil.createTagByUniqueId(mParentTag.getDocument(), mTaglibUrl.toString(),
            names[names.length - 1]));
      fireTableDataChanged();
   }

   public void removeRow(int row)
   {
      ElementUtil.detach((TagElem) getTagsList().get(row));
      fireTableDataChanged();
   }
}
