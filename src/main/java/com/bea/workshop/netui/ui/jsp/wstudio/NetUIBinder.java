/*
 * Supplies resource binding for NetUI pages: it decides whether an element at the cursor can take
 * a resource reference, and it builds an EL bundle expression element for a chosen bundle base
 * name and key. Value-reference binding is declined in every case. Both resource paths get the
 * NetUI localizer for the document from the web app's NetUI plugin, and that localizer maps
 * resource base names to declared bundle names.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.netui.ui.jsp.wstudio.data.NetUIDeclareBundleElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebApp;

/**
 * Document binder for NetUI resource bundles. Value references
 * are not bound by this binder; only resources are.
 */
public class NetUIBinder
        implements
            DocumentBinder
{
    public NetUIBinder( WebApp webApp )
    {
    }

    public String getPluginType()
    {
        return NetUIPlugin.PLUGIN_TYPE;
    }

    public boolean canBindToValRef( DocumentElement elem, ValueReference valRef )
    {
        // no-op
        return false;
    }

    public DocumentElement createValRefElem( ValueReference valRef,
                                             Document doc, DocumentElement anchor )
    {
        // no-op
        return null;
    }

    /**
     * Only tag elements qualify, and a tag with a prefix must also be a NetUI tag; a tag with no
     * prefix passes that check. The document then qualifies if its resource base name element is a
     * NetUI declare-bundle element, or else if the localizer knows at least one base name.
     */
    public boolean canBindToRsrc( DocumentElement cursorPos )
    {
        if ( !( cursorPos instanceof TagElem ) )
            return false;

        if ( cursorPos.getTagPrefix() != null &&
             !NetUIUtil.isNetUITag( ( TagElem ) cursorPos ) )
        {
            // Prefixed tag that is not a netui tag, so don't handle it
            return false;
        }
        
        Document doc = cursorPos.getDocument();
        ResourceBaseNameElem rbne = doc.getResourceBaseNameElem();
        if ( rbne instanceof NetUIDeclareBundleElem )
            return true;

        NetUIPlugin plugin = ( NetUIPlugin )
                doc.getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
        NetUILocalizer localizer = ( NetUILocalizer )
                plugin.getLocalizer( doc );

        if ( localizer.getBaseNames().isEmpty() )
            return false;

        return true;
    }

    public DocumentElement createResourceElem( String bundleBaseName, String key,
                                               Document doc, DocumentElement anchor )
    {
        // A missing base name or key yields no element at all rather than a partial expression.
        if ( bundleBaseName == null || key == null )
        {
            return null;
        }
        
        // A base name with no declared bundle in the localizer cannot be written as an expression,
        // so null is returned.
        String bundleName = getBundleNameByBaseName( doc, bundleBaseName );
        // if we have no bundle name then we can't create the element
        if ( bundleName == null )
            return null;
        
        NetUIBundleExpressionElem eElem = new NetUIBundleExpressionElem( doc );
        eElem.setExprVarName( NetUIScriptingHandler.BUNDLE_VAR_NAME );
        // The field name takes the form bundleName.key, which NetUIBundleExpressionElem later
        // splits at the first dot to recover the bundle name and the key.
        String fieldName = bundleName + '.' + key;
        eElem.setExprFieldName( fieldName );

        String exprText;
        // A key containing a dot uses bracket form so EL does not read it as nested properties,
        // e.g. bundle "msgs" with key "a.b" gives ${var.msgs['a.b']}, while key "title" gives
        // ${var.msgs.title}.
        if( key.indexOf( '.' ) >= 0 )
        {
            // create: ${bundle.someBundleVar['com.bea.my.key']}
            exprText = "${" + eElem.getExprVarName() + '.' + bundleName + "['" + key + "']}";
        }
        else
        {
            exprText = "${" + eElem.getExprVarName() + '.' + eElem.getExprFieldName() + '}';
        }
        eElem.setText( exprText );

        return eElem;
    }
    
    /**
     * Looks up the bundle name declared for the given resource base name.
     */
    private String getBundleNameByBaseName( Document doc, String baseName )
    {
        NetUIPlugin plugin = ( NetUIPlugin ) doc.getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
        NetUILocalizer localizer = ( NetUILocalizer ) plugin.getLocalizer( doc );
        
        return localizer.getBundleNameByBaseName( baseName );
    }
}
