// Stand-in for the host IDE: the JSP design framework's EL navigation assistant.
package com.m7.wide.jsp.scripting;

import com.m7.wide.jsp.el.assist.ELNavigationObject;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.assist.NavigationAssistant;

public class ELNavigationAssistant extends NavigationAssistant
{
   private final ELScriptingHandler mHandler;

   public ELNavigationAssistant(ELScriptingHandler handler)
   {
      mHandler = handler;
   }

   public ELContextInfo getContextInfo()
   {
      throw new UnsupportedOperationException("stand-in: the context of the current navigation request");
   }

   public Document getDocument()
   {
      throw new UnsupportedOperationException("stand-in: the document of the current navigation request");
   }

   public ELNavigationObject getNavigationObject()
   {
      throw new UnsupportedOperationException("stand-in: the EL part under the caret");
   }

   protected boolean canNavigate()
   {
      throw new UnsupportedOperationException("stand-in: whether the EL part under the caret has a target");
   }

   public void navigate()
   {
      throw new UnsupportedOperationException("stand-in: open the target of the EL part under the caret");
   }
}
