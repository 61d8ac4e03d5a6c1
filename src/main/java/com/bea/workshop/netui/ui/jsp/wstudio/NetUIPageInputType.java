package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.netui.ui.jsp.wstudio.data.NetUIDeclarePageInputElem;
import com.m7.wide.jwebapp.JavaDataType;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentListener;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.ReplaceEvent;
import com.m7.wide.mldoc.RootChangedEvent;
import com.m7.wide.project.ProjectExternalVarEvent;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Use the <netui:declare-page-input ... tags here as the source
 * for properly typed objects in the pageInput map.
 *  
 */
public class NetUIPageInputType extends DataType implements DocumentListener
{
    /**
     * Construct a NetUIPageInputType for the given document.
     */
    public NetUIPageInputType(Document document)
    {
        // A synthetic type whose fields are the page's declare-page-input declarations, not
        // members of a Java class.
        super("NetUI Page Parameters", document.getWebApp());

        mDocument = document;
        setSynthetic(true);
        setLoaded(false);       // Do not load the stuff now, do it when someone asks for the fields.
        // Listens to the document so edits can invalidate fields that were already loaded.
        document.addDocumentListener(this);
    }

    /**
     * Fields are collected lazily from the document here rather than
     * when constructing a NetUIPageInputType.
     */
    protected void load()
    {
        // Runs on first request for the fields. Only declarations with both a name and a type
        // become fields.
        List fields = getPageInputsFieldsFromDoc();
        int n = fields.size();
        for (int i = 0; i < n; ++i)
            addField((Field) fields.get(i));
    }
    

    /**
     * Check to see if we need to be reloaded.
     */
    public void documentReplace(ReplaceEvent event)
    {
        checkPageInputsChanged();
    }

    public void documentRootChanged(RootChangedEvent event)
    {
        // Only changes to the source text can alter the declarations.
        if (event.isSourceChanged())
            checkPageInputsChanged();
    }
    
    public void documentPropertyChanged(String property)
    {
    }

    public void elementAttributesModified(DocumentElement elem, Map oldAttributes, String oldTagText)
    {
        if (elem instanceof NetUIDeclarePageInputElem)
            checkPageInputsChanged();
    }

    /**
     * Build a field for every declared page input that has both a name and a type.
     */
    private List getPageInputsFieldsFromDoc()
    {
        WebApp webApp = mDocument.getWebApp();
        List fields = new ArrayList();
        
        // find all the <netui:declare-page-input ...> tags in the document
        
        ElementIterator iter = mDocument.getElementIterator(new Range(0, mDocument.getLength()), 1, null);
        while (iter.hasNext())
        {
            DocumentElement elem = iter.nextElement();
            if (!(elem instanceof NetUIDeclarePageInputElem)) {
                continue;
            }
            NetUIDeclarePageInputElem dpi = (NetUIDeclarePageInputElem) elem;
            String name = dpi.getInputName();
            String type = dpi.getInputType();
            
            if (name == null || type == null)
                continue;

            // turn the <netui:declare-page-input ...> element into a JavaField

            fields.add(new JavaDataType.JavaField(name, webApp.getDataType(type, null), null));
        }
        
        return fields;
    }
    
    /**
     * Check whether our fields have changed and, if so, signal
     * that the external variables of this document must be refreshed.
     */
    private void checkPageInputsChanged()
    {
        // While unloaded no one has seen the fields, so there is nothing to invalidate. The next
        // load reads the current document.
        if (!isLoaded())        // haven't been used yet...
            return;
        
        List currentFields = getFields();
        List newFields = getPageInputsFieldsFromDoc();

        // Relies on the fields' equals, in document order. Reordering the tags alone counts as a
        // change.
        if (currentFields.equals(newFields))   // nada
            return;
        
        // The change must have happened.  Invalidate ourselves and then fire
        // an external variable change event for this document.
        
        setLoaded(false);
        // The event names only this document's URL, so only its external variables are refreshed.
        WebProject project = mDocument.getWebApp().getProject();
        Set urls = new HashSet(1);
        urls.add(mDocument.getDocumentUrl());
        ProjectExternalVarEvent event = new ProjectExternalVarEvent(urls, project);
        project.fireResouceChangeEvent(event);
    }
    
    private Document mDocument;
}
