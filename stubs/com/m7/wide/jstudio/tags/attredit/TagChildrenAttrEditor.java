// Stand-in for the host IDE: the JSP design framework's table editor over child tags.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.tagtable.TagTableModel;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.TagPath;

import java.net.URL;

public class TagChildrenAttrEditor extends DefaultAttrEditor
{
   private final TagPath mTagPath;
   private final URL mTagLibUrl;
   private final String[] mColumnAttrNames;
   private final String mDescription;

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
}
