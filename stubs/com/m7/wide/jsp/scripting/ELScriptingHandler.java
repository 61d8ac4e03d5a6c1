// Stand-in for the host IDE: the JSP design framework's EL scripting handler.
package com.m7.wide.jsp.scripting;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.webapp.WebApp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ELScriptingHandler
{
   static final Pattern STEP = Pattern.compile("\\s*(?:\\.\\s*([A-Za-z_$][\\w$]*)|\\[\\s*(?:'([^']*)'|\"([^\"]*)\")\\s*\\])");
   static final Pattern VAR = Pattern.compile("\\s*([A-Za-z_$][\\w$]*)");

   private final WebApp mWebApp;

   public ELScriptingHandler(WebApp webApp)
   {
      mWebApp = webApp;
   }

   /**
    * Parses the EL text inside ${...} (at offset/len of the page) into an ELExpressionElem. A plain path
    * (var, .name, ['key']) gives the variable and the dotted field path ("a['b.c']" gives "b.c"); any other
    * expression has no variable. A last "." not yet followed by a name (while typing) ends the path. The caller
    * sets the element's text and offsets.
    */
   public DocumentElement parse(String exprStr, int offset, int len, Document document, DocumentElement element,
                                String attrName)
   {
      ELExpressionElem expr = new ELExpressionElem(document);
      Matcher var = VAR.matcher(exprStr);
      if (!var.lookingAt())
         return expr;
      StringBuilder field = new StringBuilder();
      Matcher step = STEP.matcher(exprStr);
      int pos = var.end();
      while (step.region(pos, exprStr.length()).lookingAt())
      {
         String name = step.group(1) != null ? step.group(1) : step.group(2) != null ? step.group(2) : step.group(3);
         field.append(field.length() > 0 ? "." : "").append(name);
         pos = step.end();
      }
      String rest = exprStr.substring(pos).trim();
      if (!rest.isEmpty() && !rest.equals("."))
         return expr;
      expr.setExprVarName(var.group(1));
      expr.setExprFieldName(field.length() > 0 ? field.toString() : null);
      return expr;
   }

   /** The assistants the editor asks on Ctrl+Space and on F3 in an expression of this handler's pages. */
   public ContentAssistant getContentAssistant()
   {
      return createContentAssistant();
   }

   public NavigationAssistant getNavigationAssistant()
   {
      return createNavigationAssistant();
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
