package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.jsp.scripting.ELExpressionElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ValidationUtil;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mldoc.elemkit.TagResourceElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.net.URL;
import java.util.List;

/**
 * This class represents a NetUI bundle expression element whose
 * expr field name has the form <bundleName>.<key>, where the bundle
 * name is resolved to a resource base name by the NetUI localizer.
 */
public class NetUIBundleExpressionElem
        extends
            ELExpressionElem
        implements
            ResourceElem
{
    /**
     * The argument is the owning document, passed straight to the superclass.
     */
    public NetUIBundleExpressionElem( Document document )
    {
        super( document );
    }

    /**
     * Determines the bundle name for this element, which
     * is the first part of the expr field name (up to and not
     * including a dot ('.')), or the whole field name if it has no dot.
     * Returns null if there is no expr field name.
     */
    public String getBundleName()
    {
        String exprFieldName = getExprFieldName();
        if ( exprFieldName == null )
            return null;
        int loc = exprFieldName.indexOf( '.' );
        if ( loc < 0 )
            return exprFieldName;

        return exprFieldName.substring( 0, loc );
    }

    public String getPluginType()
    {
        return NetUIPlugin.PLUGIN_TYPE;
    }

    public String getLocalizerPluginType()
    {
        return NetUIPlugin.PLUGIN_TYPE;
    }

    /**
     * Resolves the bundle name through the NetUI localizer. Returns null when there is no bundle
     * name or the localizer knows no base name for it.
     */
    public String getBundleBaseName()
    {
        String bundleName = getBundleName();
        if ( bundleName == null )
            return null;
        NetUIPlugin plugin = ( NetUIPlugin ) getDocument().getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
        NetUILocalizer localizer = ( NetUILocalizer ) plugin.getLocalizer( getDocument() );
        return localizer.getBaseNameByBundleName( bundleName );
    }

    /**
     * Returns everything after the first dot of the expr field name, so "msgs.a.b" gives "a.b".
     * Returns null when there is no field name or no dot.
     */
    public String getResourceKey()
    {
        String exprFieldName = getExprFieldName();
        if ( exprFieldName == null )
            return null;
        int loc = exprFieldName.indexOf( '.' );
        if ( loc < 0 )
            return null;

        return exprFieldName.substring( loc + 1 );
    }
    
    /**
     * Not supported; does nothing.
     */
    public void setBundleBaseName(String baseName)
    {
    }
    
    /**
     * Not supported; does nothing.
     */
    public void setResourceKey( String key )
    {
    }

    @Override
    public void validate( List list )
    {
        // verify that the bundle name resolves to a base name
        String bundleName = getBundleName();
        if ( bundleName != null )
        {
            NetUIPlugin plugin = ( NetUIPlugin ) getDocument().getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
            NetUILocalizer localizer = ( NetUILocalizer ) plugin.getLocalizer( getDocument() );
            String baseName = localizer.getBaseNameByBundleName( bundleName );
            // An unresolved bundle name also makes getBundleBaseName return null below. The
            // resource check is then skipped, so only this message is reported.
            if ( baseName == null )
            {
                String unresMsg = NetUIResourceUtil.getInstance().getMessage( ResourceKeys.baseName(),
                                                                              "invalidBundleName",
                                                                              bundleName );
                list.add( new ElementMessage( this, unresMsg, ElementMessage.WANNABE_ERROR ) );
            }
        }

        String rsrcBaseName = getBundleBaseName();
        // The key may be null here when the field name has no dot.
        if ( rsrcBaseName != null )
        {
            ValidationUtil.validateResourceRef(
                    this, rsrcBaseName, getResourceKey(), getLocalizerPluginType(),
                    list );
        }
        // Superclass validation runs after the NetUI checks and adds to the same list.
        super.validate( list );
    }

    @Override
    public void collectArtifacts( IArtifactCollectionMgr helper )
    {
        super.collectArtifacts( helper );
        
        // dependency on the page flow if the bundle is not a page bundle
        String bundleName = getBundleName();
        if ( bundleName != null )
        {
            NetUIPlugin plugin = ( NetUIPlugin ) getDocument().getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
            NetUILocalizer localizer = ( NetUILocalizer ) plugin.getLocalizer( getDocument() );
            // Page bundles add no dependency. Other bundles make this page depend on its page flow
            // type, if one is found.
            if ( !localizer.isPageBundleName( bundleName ) )
            {
                // dependency on the page flow
                String pageFlowType = NetUIUtil.getPageFlowName( getDocument() );
                if ( pageFlowType != null )
                    helper.addTypeReference( helper.getArtifactFileBeignCollected(), pageFlowType, this, null,
                                             false );
            }
        }
    }

    @Override
    public int fileChanged( URL docUrl )
    {
        // The superclass result is passed in for TagResourceElem to combine with the
        // resource-specific action.
        return TagResourceElem.computeFileChangedAction( docUrl, this, getDocument(), super.fileChanged( docUrl ) );
    }
}
