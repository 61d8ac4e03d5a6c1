/*
 * EL scripting handler that the JSP plugin uses once NetUIPlugin.initPlugin installs it. parse
 * turns expressions on the bundle variable into NetUIBundleExpressionElem. The NetUI navigation
 * and content assistants created here then act on those elements.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.wide.jsp.scripting.ELExpressionElem;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.assist.ContentAssistant;
import com.m7.wide.mldoc.assist.NavigationAssistant;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.WebApp;

public class NetUIScriptingHandler extends ELScriptingHandler
{
    public static final String BUNDLE_VAR_NAME = "bundle";
    /**
     * Name given to bundles declared without a name, both on the controller and in page
     * declareBundle tags.
     */
    public static final String DEFAULT_BUNDLE_NAME = "default";
    
    public NetUIScriptingHandler(WebApp webApp)
    {
        super(webApp);
    }
    
    public DocumentElement parse(
        String exprStr, 
        int offset, 
        int len, 
        Document document, 
        DocumentElement element, 
        String attrName)
    {
        DocumentElement result = super.parse(exprStr, offset, len, document, element, attrName);
        // Only EL expressions outside any element or inside a NetUI tag are rewritten. An
        // expression whose variable is bundle becomes a NetUIBundleExpressionElem with the same
        // variable and field names, and every other result is returned as parsed.
        if (result instanceof ELExpressionElem && (element == null || NetUIUtil.isNetUITag(element)))
        {
            ExpressionElem expr = (ExpressionElem) result;
            String varName = expr.getExprVarName();
            String fieldName = expr.getExprFieldName();
            if (BUNDLE_VAR_NAME.equals(varName))
            {
                NetUIBundleExpressionElem bee = new NetUIBundleExpressionElem(document);
                bee.setExprVarName(varName);
                bee.setExprFieldName(fieldName);
                result = bee;
            }
        }
        
        return result;
    }

    /**
     * This navigation assistant can jump from bundle expressions to bundle declarations or
     * resource keys.
     */
    protected NavigationAssistant createNavigationAssistant()
    {
        return new NetUINavigationAssistant(this);
    }
    
    protected ContentAssistant createContentAssistant()
    {
        return new NetUIContentAssistant(this);
    }
}
