/*
 * Exposes the shared flow references of a document's page flow as the fields of a synthetic data
 * type. Each field takes its name from a reference and its type from the web app's data type for
 * that reference's type, with the display filter set on that type. load fills the fields from
 * computeFields. checkSharedFlowsChange later compares the loaded fields with a fresh computation.
 * When they differ, it marks the type unloaded and fires a project event naming this document's
 * URL.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.m7.wide.jwebapp.JavaDataType;
import com.m7.wide.mldoc.Document;
import com.m7.wide.project.ProjectExternalVarEvent;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NetUISharedFlowType extends DataType
{
    public NetUISharedFlowType( Document document, DataType.DisplayFilter displayFilter )
    {
        super( "NetUI Shared Flows", document.getWebApp() );
        mDocument = document;
        mDisplayFilter = displayFilter;
        // The type starts unloaded, and checkSharedFlowsChange ignores it until load has filled
        // its fields.
        setSynthetic( true );
        setLoaded( false );
    }

    void checkSharedFlowsChange()
    {
        // Until fields are loaded there is nothing to compare against, so no event is fired.
        if ( !isLoaded() )
            return;

        List currentFields = getFields();
        List newFields = computeFields();

        // List.equals compares the fields in order, so the same references in the same order fire
        // no event.
        if ( currentFields.equals( newFields ) )
            return;

        // Marks the current fields as out of date, then fires a ProjectExternalVarEvent whose URL
        // set holds only this document.
        setLoaded( false );

        WebProject project = mDocument.getWebApp().getProject();
        Set urls = new HashSet( 1 );
        urls.add( mDocument.getDocumentUrl() );
        ProjectExternalVarEvent event = new ProjectExternalVarEvent( urls, project );
        project.fireResouceChangeEvent( event );
    }

    private List computeFields()
    {
        List fields = new ArrayList();
        IPageFlowModel pageFlow = NetUIUtil.getPageFlow( mDocument );
        if ( pageFlow != null )
        {
            List<ISharedFlowReference> sfrs = pageFlow.getSharedFlowReferences();
            WebApp webApp = mDocument.getWebApp();

            for ( ISharedFlowReference sfr : sfrs )
            {
                // The display filter is set on the data type object returned by the web app, not
                // on a copy made here.
                DataType dataType = webApp.getDataType( sfr.getType(), null );
                dataType.setDisplayFilter( mDisplayFilter );
                fields.add( new JavaDataType.JavaField( sfr.getName(), dataType, null ) );
            }
        }

        return fields;
    }

    protected void load()
    {
        List fields = computeFields();
        int count = fields.size();
        for ( int i = 0; i < count; ++i )
        {
            addField( (Field) fields.get( i ) );
        }
    }

    private Document mDocument;
    private DataType.DisplayFilter mDisplayFilter;
}
