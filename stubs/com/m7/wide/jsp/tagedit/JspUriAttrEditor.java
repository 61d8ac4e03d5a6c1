// Stand-in for the host IDE: the JSP design framework's attribute editor for page URIs.
package com.m7.wide.jsp.tagedit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;

public class JspUriAttrEditor extends DefaultAttrEditor
{
   public JspUriAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      super(elem, ta);
   }

   public boolean isValueNavigable()
   {
      throw new UnsupportedOperationException("stand-in: whether the URI names a page of the web app");
   }
}
