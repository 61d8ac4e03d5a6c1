// Stand-in for the host IDE: the JSP design framework's EL content assistant.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.webapp.DataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ELContentAssistant extends ContentAssistant
{
   private final ELScriptingHandler mHandler;
   private ELContextInfo mContextInfo;
   private Document mDocument;
   /** Where proposals replace text in the document. */
   protected int mReplaceOffset;
   protected int mReplaceLength;

   public ELContentAssistant(ELScriptingHandler handler)
   {
      mHandler = handler;
   }

   /**
    * Ctrl+Space at the offset of the page: inside ${...}, the text before the caret up to its last "."
    * is the variable path ("bundle.msgs") and the rest the typed start of a field; the proposals replace the
    * field's whole name (also its part after the caret). Variable names (no "." typed yet) are not proposed here.
    */
   @SuppressWarnings("unchecked")
   public List<ContentAssistantProposal> getProposals(Document document, int offset)
   {
      List<ContentAssistantProposal> proposals = new ArrayList<ContentAssistantProposal>();
      mDocument = document;
      mContextInfo = ELContextInfo.find(document, offset);
      if (mContextInfo == null)
         return proposals;
      String before = document.getText().substring(mContextInfo.getExpression().getModelOffset() + 2, offset);
      int dot = before.lastIndexOf('.');
      if (dot < 0)
         return proposals;
      String startField = before.substring(dot + 1).trim();
      int end = offset;
      while (end < document.getLength() && Character.isJavaIdentifierPart(document.getText().charAt(end)))
         end++;
      mReplaceOffset = offset - startField.length();
      mReplaceLength = end - mReplaceOffset;
      proposeFields(before.substring(0, dot).trim(), startField, proposals);
      return proposals;
   }

   public ELContextInfo getContextInfo()
   {
      return mContextInfo;
   }

   public Document getDocument()
   {
      return mDocument;
   }

   /** Adds ContentAssistantProposals for the fields of var's type (at the caret) that start with startField. */
   @SuppressWarnings("unchecked")
   protected void proposeFields(String var, String startField, Collection proposals)
   {
      DataType type = DocumentUtil.createValueRef(mDocument, mReplaceOffset, var).getType();
      for (DataType.Field f : type.getDisplayFields())
      {
         if (f.getName().startsWith(startField))
            proposals.add(new ContentAssistantProposal(f.getName(), mReplaceOffset, mReplaceLength,
                  f.getName().length(), null, f.getName() + " : " + f.getType().getName(), null, false));
      }
   }
}
