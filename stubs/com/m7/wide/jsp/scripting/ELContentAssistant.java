// Stand-in for the host IDE: the JSP design framework's EL content assistant.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.assist.ContentAssistant;

import java.util.Collection;

public class ELContentAssistant extends ContentAssistant
{
   private final ELScriptingHandler mHandler;
   /** Where proposals replace text in the document. */
   protected int mReplaceOffset;
   protected int mReplaceLength;

   public ELContentAssistant(ELScriptingHandler handler)
   {
      mHandler = handler;
   }

   public ELContextInfo getContextInfo()
   {
      throw new UnsupportedOperationException("stand-in: the context of the current assist request");
   }

   public Document getDocument()
   {
      throw new UnsupportedOperationException("stand-in: the document of the current assist request");
   }

   /** Adds ContentAssistantProposals for the fields of var that start with startField. */
   protected void proposeFields(String var, String startField, Collection proposals)
   {
      throw new UnsupportedOperationException("stand-in: propose the fields of " + var);
   }
}
