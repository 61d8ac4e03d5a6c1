// Stand-in for the host IDE: the JSP design framework's EL navigation assistant.
package com.m7.wide.jsp.scripting;

import com.m7.wide.Marker;
import com.m7.wide.jsp.el.assist.ELNavigationObject;
import com.m7.wide.jsp.el.assist.ELPropertyNavigator;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

import java.util.regex.Matcher;

public class ELNavigationAssistant extends NavigationAssistant
{
   private final ELScriptingHandler mHandler;
   private ELContextInfo mContextInfo;
   private Document mDocument;
   private ELNavigationObject mNavigationObject;

   public ELNavigationAssistant(ELScriptingHandler handler)
   {
      mHandler = handler;
   }

   /**
    * F3 or Ctrl+click at the offset of the page: inside ${...}, the part under the caret is the variable
    * (a plain navigation object) or a property, whose expression runs from the variable to the end of
    * that property ("bundle.msgs" for the caret on "msgs"). Navigates when canNavigate; true if it did.
    */
   public boolean navigate(Document document, int offset)
   {
      mDocument = document;
      mContextInfo = ELContextInfo.find(document, offset);
      if (mContextInfo == null)
         return false;
      int start = mContextInfo.getExpression().getModelOffset() + 2;
      String expr = document.getText().substring(start, mContextInfo.getExpression().getModelOffset()
            + mContextInfo.getExpression().getModelLength() - 1);
      Matcher var = ELScriptingHandler.VAR.matcher(expr);
      if (!var.lookingAt())
         return false;
      mNavigationObject = new ELNavigationObject();
      Matcher step = ELScriptingHandler.STEP.matcher(expr);
      for (int pos = var.end(); offset - start > pos && step.region(pos, expr.length()).lookingAt(); pos = step.end())
         mNavigationObject = new ELPropertyNavigator(expr.substring(0, step.end()).trim());
      if (!canNavigate())
         return false;
      navigate();
      return true;
   }

   public ELContextInfo getContextInfo()
   {
      return mContextInfo;
   }

   public Document getDocument()
   {
      return mDocument;
   }

   public ELNavigationObject getNavigationObject()
   {
      return mNavigationObject;
   }

   /** A property has a target when it is a field of the page's variables' Java types. */
   protected boolean canNavigate()
   {
      return target() != null;
   }

   /** Opens the source of the Java type that declares the property under the caret, if any. */
   public void navigate()
   {
      String type = target();
      Marker marker = type != null ? ((JavaWebApp) mDocument.getWebApp()).getTypeMarker(type) : null;
      if (marker != null)
         marker.open();
   }

   /** The name of the type declaring the property under the caret, or null when it does not resolve. */
   private String target()
   {
      if (!(mNavigationObject instanceof ELPropertyNavigator))
         return null;
      ValueReference ref = DocumentUtil.createValueRef(mDocument, mContextInfo.getExpression().getModelOffset(),
            ((ELPropertyNavigator) mNavigationObject).getPropertyExpr());
      DataType.Field[] path = ref.isUnknownVar() ? null : ref.getFieldPath();
      if (path == null || path.length == 0)
         return null;
      return path.length > 1 ? path[path.length - 2].getType().getName() : ref.getVariable().getType().getName();
   }
}
