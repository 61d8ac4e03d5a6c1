/*
 * Extends EL navigation so that expressions over the bundle variable inside NetUI tags can be
 * followed. canNavigate accepts a property navigator on a NetUIBundleExpressionElem even when the
 * base assistant refuses. navigate then either opens the bundle's declaration through the
 * document's NetUILocalizer or jumps to the resource key through a ResourceKeyAttrEditor, and
 * afterwards runs the base navigation.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.wide.Marker;
import com.m7.wide.jsp.el.assist.ELNavigationObject;
import com.m7.wide.jsp.el.assist.ELPropertyNavigator;
import com.m7.wide.jsp.scripting.ELNavigationAssistant;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.jstudio.tags.attredit.ResourceKeyAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

public class NetUINavigationAssistant
    extends ELNavigationAssistant
{
    public NetUINavigationAssistant(ELScriptingHandler scriptingHandler)
    {
        super(scriptingHandler);
    }

    protected boolean canNavigate()
    {
        boolean result = super.canNavigate();

        if (!result)
        {
            ELNavigationObject navo = getNavigationObject();
            // Bundle expressions are built by NetUIScriptingHandler.parse, and they count as
            // navigable even when the base class finds no target.
            if (navo instanceof ELPropertyNavigator && getContextInfo().getExpression() instanceof NetUIBundleExpressionElem)
                result = true;
        }

        return result;
    }
    
    /**
     * @see com.m7.wide.jsp.scripting.ELNavigationAssistant#navigate()
     */
    public void navigate() 
    {
        ExpressionElem ee = getContextInfo().getExpression();
        ELNavigationObject navo = getNavigationObject();
        if (ee instanceof NetUIBundleExpressionElem && navo instanceof ELPropertyNavigator)
        {
            NetUIBundleExpressionElem bee = (NetUIBundleExpressionElem) ee;
            String propertyExpr = ((ELPropertyNavigator)navo).getPropertyExpr();
            // If the property expression ends with the bundle name, for example "bundle.messages"
            // with bundle name "messages", the cursor is on the bundle itself and its declaration
            // is opened; otherwise it is on a resource key.
            if (propertyExpr.endsWith("." + bee.getBundleName()))
            {
                NetUIPlugin plugin = (NetUIPlugin) getDocument().getWebApp().getPlugin(NetUIPlugin.PLUGIN_TYPE);
                // NetUIPlugin.getLocalizer creates a NetUILocalizer and stores it on the document,
                // so this cast matches what it returns.
                NetUILocalizer localizer = (NetUILocalizer) plugin.getLocalizer(getDocument());
                // Page declareBundle tags are searched before controller bundles; the result is
                // null when neither declares the name.
                Marker marker = localizer.getBundleNameMarker(bee.getBundleName());
                if (marker != null)
                    marker.open();
            }
            else
            {
                ResourceKeyAttrEditor attrEditor = new ResourceKeyAttrEditor(bee, getContextInfo().getTagAttribute());
                attrEditor.setValue(new AttributeValue(bee.getResourceKey()));
                attrEditor.navigateAttr();
            }
        }

        // This also runs after the bundle handling above, not only for plain EL expressions.
        super.navigate();
    }
}
