/*
 * Extends EL content assistance so that field completion inside a NetUI bundle expression offers
 * bundle names or resource keys, while any other expression gets the inherited proposals.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.wide.jsp.scripting.ELContentAssistant;
import com.m7.wide.jsp.scripting.ELScriptingHandler;
import com.m7.wide.mldoc.assist.ContentAssistantProposal;
import com.m7.wide.mldoc.elemkit.ExpressionElem;

import java.util.Collection;
import java.util.Iterator;

public class NetUIContentAssistant
        extends
            ELContentAssistant
{
    public NetUIContentAssistant( ELScriptingHandler scriptingHandler )
    {
        super( scriptingHandler );
    }

    @Override
    protected void proposeFields( String var, String startField, Collection proposals )
    {
        ExpressionElem ee = getContextInfo().getExpression();
        boolean isBundleExpression = ( ee instanceof NetUIBundleExpressionElem );

        if ( isBundleExpression )
        {
            NetUIBundleExpressionElem bee = ( NetUIBundleExpressionElem ) ee;
            // A variable path ending in ".<bundleName>" means the cursor is at the key position.
            // For example, var "x.msgs" in an expression on bundle msgs proposes that bundle's
            // keys, while var "x" falls through to proposing bundle names.
            if ( var.endsWith( "." + bee.getBundleName() ) )
            {
                // propose the resource keys of the bundle
                NetUIResourceAttrEditor attrEditor = new NetUIResourceAttrEditor( bee,
                                                                                 getContextInfo().getTagAttribute() );
                proposals.addAll( attrEditor.getCodeAssistEnum( startField,
                                                                mReplaceOffset,
                                                                mReplaceLength,
                                                                true ) );
            }
            else
            {
                NetUIPlugin plugin = ( NetUIPlugin ) getDocument().getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
                NetUILocalizer localizer = ( NetUILocalizer ) plugin.getLocalizer( getDocument() );
                Collection bundleNames = localizer.getBundleNames();
                Iterator iter = bundleNames.iterator();
                while ( iter.hasNext() )
                {
                    String bundleName = ( String ) iter.next();
                    // An empty prefix offers every bundle name. Otherwise a name must start with
                    // the typed text, and the match is case-sensitive.
                    if ( startField.length() == 0 || bundleName.startsWith( startField ) )
                    {
                        // Each proposal uses the replace offset and length inherited from the
                        // assistant, so a chosen name overwrites the text already typed.
                        ContentAssistantProposal cap = new ContentAssistantProposal( bundleName, mReplaceOffset,
                                                              mReplaceLength, bundleName.length(), null,
                                                              bundleName, null, false );
                        proposals.add( cap );
                    }
                }
            }

            // Returning here keeps the generic EL field proposals out of bundle expressions.
            return;
        }
        super.proposeFields( var, startField, proposals );
    }
}
