// Stand-in for the host IDE: the JSP design framework's attribute editor for value references.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.webapp.ValueReference;

import java.util.Collection;

public class ValRefAttrEditor extends DefaultAttrEditor
{
   public ValRefAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      super(elem, ta);
   }

   /** A modifiable collection of the variable names to propose. */
   protected Collection getVarNamesProposals()
   {
      throw new UnsupportedOperationException("stand-in: the page's variable names");
   }

   protected ValueReference getValueRef()
   {
      throw new UnsupportedOperationException("stand-in: the attribute value as a value reference");
   }

   protected BindDialogVarFilter getBindDialogVarFilter()
   {
      throw new UnsupportedOperationException("stand-in: the bind dialog's default filter");
   }
}
