// Stand-in for the host IDE: the JSP design framework's EL scripting handler.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.webapp.WebApp;

public class ELScriptingHandler
{
   private final WebApp mWebApp;

   public ELScriptingHandler(WebApp webApp)
   {
      mWebApp = webApp;
   }

   /** Parses the EL text at offset/len into an element (an ELExpressionElem for ${var.field}). */
   public DocumentElement parse(String exprStr, int offset, int len, Document document, DocumentElement element,
                                String attrName)
   {
      throw new UnsupportedOperationException("stand-in: parse the EL expression " + exprStr);
   }

   protected NavigationAssistant createNavigationAssistant()
   {
      return new ELNavigationAssistant(this);
   }

   protected ContentAssistant createContentAssistant()
   {
      return new ELContentAssistant(this);
   }
}
