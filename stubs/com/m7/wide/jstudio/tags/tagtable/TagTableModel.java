// Stand-in for the host IDE: the JSP design framework's table model over child tags (one row per tag).
package com.m7.wide.jstudio.tags.tagtable;

import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;

import java.net.URL;
import java.util.List;

import javax.swing.table.AbstractTableModel;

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
      throw new UnsupportedOperationException("stand-in: the child tags at the tag path");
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
      throw new UnsupportedOperationException("stand-in: attribute " + mColumnAttrNames[col] + " of row " + row);
   }
}
