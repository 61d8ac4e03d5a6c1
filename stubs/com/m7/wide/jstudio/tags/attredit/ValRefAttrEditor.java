// Stand-in for the host IDE: the JSP design framework's attribute editor for value references.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.util.CollectionUtil;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebAppPlugin;

import java.util.Collection;
import java.util.LinkedHashSet;

/** Completion offers the variables visible at the tag; "..." opens the bind dialog. */
public class ValRefAttrEditor extends DefaultAttrEditor
{
   public ValRefAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      super(elem, ta);
   }

   /** A modifiable collection of the variable names to propose: the enclosing tags', then the page's. */
   protected Collection getVarNamesProposals()
   {
      Collection names = new LinkedHashSet();
      for (DocumentElement e = getElement().getParent(); e != null; e = e.getParent())
      {
         for (int i = 0; i < e.getCountVariables(); i++)
            names.add(e.getVariable(i).getName());
      }
      for (WebAppPlugin p : getElement().getDocument().getWebApp().getPlugins())
      {
         if (p.isEnabled())
         {
            for (Variable v : p.getExternalVars(getElement().getDocument()))
               names.add(v.getName());
         }
      }
      return names;
   }

   public Collection getCodeAssistEnum()
   {
      return CollectionUtil.sort(getVarNamesProposals());
   }

   /** The attribute's value as a value reference at the tag, or null without a value. */
   protected ValueReference getValueRef()
   {
      AttributeValue value = getValue();
      return value == null ? null
            : DocumentUtil.createValueRef(getElement().getDocument(), getElement().getModelOffset(), value.getString());
   }

   /** The bind dialog's default filter: every variable and field. */
   protected BindDialogVarFilter getBindDialogVarFilter()
   {
      return new BindDialogVarFilter();
   }

   public boolean hasCustomEditor()
   {
      return true;
   }

   /** The bind dialog at the tag, on the current value; the chosen reference's text, or null on cancel. */
   public AttributeValue customEdit()
   {
      BindDialog dialog = new BindDialog(getElement().getDocument(), getElement().getModelOffset(), 1,
            getBindDialogVarFilter());
      ValueReference current = getValueRef();
      if (current != null)
         dialog.setValueRef(current);
      dialog.setVisible(true);
      return dialog.isCancelled() ? null : new AttributeValue(dialog.getValueRef().toString());
   }
}
