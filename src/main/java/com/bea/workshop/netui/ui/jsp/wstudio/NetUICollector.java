/*
 * Records artifact dependencies for NetUI tags on web pages. collectArtifacts makes a single pass
 * over the page's element iterator and looks at the subtype of each attribute on NetUI tags that
 * have a tag definition. An action attribute adds a type reference to the page flow resolved for
 * the document. A data source attribute adds the dependencies of the value reference built from
 * the attribute's fixed value. Only files with a web-page extension in a known web app are
 * selected for collection.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.util.FileUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.internal.ElemCollector;
import com.m7.wide.project.artifact.collectors.AbstractCollector;
import com.m7.wide.project.artifact.collectors.ArtifactCollectionMgr;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

/**
 * Represents NetUI-specific artifact collection.
 */
public class NetUICollector
        extends
            AbstractCollector
{
    public boolean collectArtifacts( DocArtifactCollectionHelper helper,
                                     File referencingArtifact, ElementIterator iter,
                                     boolean partialParse )
    {
        collectFromWebPage( iter, helper );
        return true;
    }
    
    public boolean fileNeedsCollectionOrValidation(File file, WebApp webApp )
    {
        // With no web app there is nothing to resolve against, so the file is not collected.
        if( webApp == null )
            return false;
        
        // The decision rests on the file extension alone, checked against the web-page extensions
        // registered for the given category.
        return DocumentMetaData.isWebPageFileExtension( FileUtil.getFileExtension( file.getName() ),
                                                        "com.m7.webapp.java" );
    }

    private void collectFromWebPage( ElementIterator iter,
                                               DocArtifactCollectionHelper helper )
    {
        // One manager wraps the helper for the whole page, so every reference is recorded against
        // the same artifact file being collected.
        IArtifactCollectionMgr mgr = new ArtifactCollectionMgr( helper );
        
        // The page flow is resolved once per page. When it is null, action attributes are skipped,
        // but data source attributes are still collected.
        String pageFlowType = NetUIUtil.getPageFlowName( iter.getDocument() );
        while( iter.hasNext() )
        {
            DocumentElement dElem = iter.nextElement();
            // add dependencies for netui tags on the web page
            if ( !NetUIUtil.isNetUITag( dElem ) )
                continue;
            TagDefinition tagDef = dElem.getTagDefinition();
            // A NetUI tag without a tag definition contributes no dependencies.
            if ( tagDef == null )
                continue;
            Collection attrs = dElem.getAttributes();
            Iterator attrIter = attrs.iterator();
            while ( attrIter.hasNext() )
            {
                TagAttribute targetAttr = ( TagAttribute ) attrIter.next();
                // if it is an action being targeted
                String subType = targetAttr.getSubType();
                // An attribute without a subtype carries no action or data source dependency.
                if ( subType == null )
                    continue;
                if ( subType.equals( NetUIPlugin.ACTION_SUB_TYPE ) && pageFlowType != null )
                {
                    collectAction( ( TagElem ) dElem, targetAttr.getName(), mgr, pageFlowType );
                }
                // or a data source
                else if ( subType.equals( NetUIPlugin.DATA_SOURCE_SUB_TYPE ) )
                {
                    collectDataSource( ( TagElem ) dElem, targetAttr.getName(), mgr );
                }
            }
        }
    }

    private void collectAction( TagElem tag, String attrName, IArtifactCollectionMgr mgr, String pageFlowType )
    {
        // Only a fixed attribute value counts; when there is none, nothing is recorded. The action
        // name itself is not stored, only the reference to the page flow type.
        String actionName = ElementUtil.getFixedAttrValue( tag, attrName );
        if ( actionName == null )
            return;
        mgr.addTypeReference( mgr.getArtifactFileBeignCollected(), pageFlowType, tag, attrName, true );
    }
    
    private void collectDataSource( TagElem tag, String attrName, IArtifactCollectionMgr mgr )
    {
        String exprStr = ElementUtil.getFixedAttrValue( tag, attrName );
        if ( exprStr == null )
            return;
        // The expression text is turned into a value reference relative to the tag, and
        // ElemCollector records that reference's dependencies against the file being collected.
        ValueReference valRef = NetUIUtil.getDataSourceValueRef( tag, exprStr );
        ElemCollector.createValueRefDependencies( mgr.getArtifactFileBeignCollected(),
                                                  mgr, valRef, tag );
    }
}
