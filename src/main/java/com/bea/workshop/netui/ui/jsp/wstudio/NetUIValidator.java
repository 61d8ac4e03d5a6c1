/*
 * Validates NetUI tags in a document during one pass. startValidation reads whether the NetUI
 * plugin is enabled and resets the list of collected tags. validateElem is called per element: for
 * each attribute of a NetUI tag, its sub-type selects an action-name check or a data-source
 * expression check, and declare-page-input elements are collected. validateDocument reports
 * duplicate names among those collected elements. It also reports when the document's package
 * holds more than one controller, then clears the per-pass state. The page flow name and the
 * action map are fetched on the first action attribute and reused for the rest of the pass.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.ui.jsp.wstudio.data.NetUIDeclarePageInputElem;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.FileMessage;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.ValidationUtil;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebAppPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetUIValidator implements DocumentValidator
{
    /**
     * This must run before validateElem, since the collected-tag list is created here.
     */
    public void startValidation( Document document )
    {
        WebAppPlugin plugin = document.getWebApp().getPlugin( NetUIPlugin.PLUGIN_TYPE );
        mValidate = plugin.isEnabled();
        mInputTags = new ArrayList();
    }

    public void validateElem( DocumentElement elem, List<FileMessage> errors )
    {
        // Non-NetUI elements are skipped, and so is every element when the plugin is disabled.
        if ( !mValidate || !NetUIUtil.isNetUITag( elem ) )
            return;

        Collection attributes = elem.getAttributes();
        for ( Iterator iter = attributes.iterator(); iter.hasNext(); )
        {
            TagAttribute ta = (TagAttribute) iter.next();
            String subType = ta.getSubType();
            // Attributes without a sub-type are never checked.
            if ( subType == null )
                continue;

            if ( subType.equals( NetUIPlugin.ACTION_SUB_TYPE ) )
                validateAction( (TagElem) elem, ta.getName(), errors );
            else if ( subType.equals( NetUIPlugin.DATA_SOURCE_SUB_TYPE ) )
                validateDataSource( (TagElem) elem, ta.getName(), errors );
        }

        // Collected here so that duplicates can be found across the whole document in
        // validateDocument.
        if ( elem instanceof NetUIDeclarePageInputElem )
            mInputTags.add( (NetUIDeclarePageInputElem) elem );
    }

    public void validateDocument( Document document, List errors )
    {
        ValidationUtil.validateDuplicate( mInputTags, NetUIDeclarePageInputElem.NAME_ATTR, errors );
        // This is true only when more than one source compilation unit in the document's package
        // has the controller annotation. An empty package name selects the root-package message
        // instead of the named-package one.
        if (NetUIUtil.checkForMultiplePageFlowsInPackage( document ))
        {
            String packageName = NetUIUtil.getDocumentPackage( document );
            if (packageName.equals( "" ))
            {
                errors.add( new ElementMessage( document.getRootElement(),
                        NetUIResourceUtil.getInstance().getMessage( ResourceKeys.baseName(), "multiplePageFlowControllersInRootPackage" ), ElementMessage.WANNABE_ERROR ) );
            }
            else
            {
                errors.add( new ElementMessage( document.getRootElement(),
                        NetUIResourceUtil.getInstance().getMessage( ResourceKeys.baseName(), "multiplePageFlowControllersInPackage", packageName ), 
                        ElementMessage.WANNABE_ERROR ) );
            }
        }

        // Resetting these makes the next pass look up the page flow name and actions again rather
        // than reuse this document's.
        mInputTags = null;
        mPageFlowType = null;
        mActions = null;
    }

    private void validateAction( TagElem tag, String attrName, List<FileMessage> errors )
    {
        // A null fixed value is skipped without any message.
        String actionName = ElementUtil.getFixedAttrValue( tag, attrName );
        if ( actionName == null )
            return;

        if ( mPageFlowType == null )
            mPageFlowType = NetUIUtil.getPageFlowName( tag.getDocument() );
        // Without a page flow name, each action attribute gets the "actionNotInFlow" message and
        // no lookup is done.
        if ( mPageFlowType == null )
        {
            errors.add( new ElementMessage( tag, NetUIResourceUtil.getInstance().getMessage( ResourceKeys.baseName(), "actionNotInFlow" ), ElementMessage.WANNABE_ERROR ) );
            return;
        }

        // the Action name maybe a dot separated string which
        // defines the SharedFlow name and the action name in
        // the flow. SharedFlow references are the only context
        // that should have dotted actions.
        if ( mActions == null )
        {
            // Keys are plain names for the flow's own and global-app actions, and "refName.action"
            // for shared flows. For example, reference "sf" with action "begin" gives "sf.begin".
            // Only actions whose artifact exists are included.
            mActions = NetUIUtil.getAllPageFlowActions( tag.getDocument() );
        }

        // An exact key lookup, so a shared-flow action must be written in its dotted form to
        // match.
        IAction action = mActions.get( actionName );
        if ( action == null )
        {
            String error = NetUIResourceUtil.getInstance().getMessage( ResourceKeys.baseName(), "invalidAction", actionName, mPageFlowType );
            errors.add( new ElementMessage( tag, error, ElementMessage.WANNABE_ERROR ) );
        }
    }

    private void validateDataSource( TagElem tag, String attrName, List<FileMessage> errors )
    {
        String exprStr = ElementUtil.getFixedAttrValue( tag, attrName );
        if ( exprStr == null )
            return;

        // If the expression's variable is unknown, it is resolved against the "el-expression"
        // implicit variables before validation.
        ValueReference valRef = NetUIUtil.getDataSourceValueRef( tag, exprStr );
        ValidationUtil.validateValueRef( tag, valRef, errors );
    }

    private boolean mValidate;
    private String mPageFlowType = null;
    private Map<String, IAction> mActions = null;
    private List<NetUIDeclarePageInputElem> mInputTags;
}
