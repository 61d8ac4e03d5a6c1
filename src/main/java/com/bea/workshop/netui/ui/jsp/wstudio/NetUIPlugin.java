/*
 * Adds NetUI page flow support to JSP editing in the web app. initPlugin installs
 * NetUIScriptingHandler into the JSP plugin, and the other methods supply NetUI validators,
 * binders, content providers, artifact collectors and a per-document localizer. getExternalVars
 * exposes the pageFlow, backing, pageInput and sharedFlow variables for JSP documents tied to a
 * page flow. It caches the pageInput and sharedFlow variables as document attachments so their
 * document-bound types are built once. isEnabled caches whether the facet is installed until
 * configurationChanged clears that cache.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.util.FileUtil;
import com.m7.wide.Marker;
import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsp.JspPlugin;
import com.m7.wide.jstudio.resources.ResourceKeys;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentValidator;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.DefaultWebAppPlugin;
import com.m7.wide.webapp.ExternalVariable;
import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPluginMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetUIPlugin extends DefaultWebAppPlugin
{
    /**
     * Key used to look this plugin up in the web app, as NetUINavigationAssistant does with
     * getPlugin.
     */
    public static final String PLUGIN_TYPE = "com.m7.webapp.plugin.netui";
    /**
     * Facet whose installation in the project decides isEnabled.
     */
    public static final String FACET_ID = "workshop.beehive.netui";
    
    public static final String ACTION_SUB_TYPE = "netui-action";
    public static final String DATA_SOURCE_SUB_TYPE = "netui-datasource";
    
    public NetUIPlugin(WebAppPluginMetaData metaData, WebApp webApp) 
    {
        super(metaData, webApp);
    }
    
    /**
     * Derives the backing bean class name from the page path, but only when a JSF plugin with a
     * faces servlet is configured. For example, "/pages/home.jsp" becomes "pages.home". When
     * shouldExist is true, null is returned unless the web app has that class.
     */
    public String getBackingBeanType(Document document, boolean shouldExist)
    {
        JavaWebApp webApp = (JavaWebApp) getWebApp();
        FacesPlugin jsfPlugin = (FacesPlugin) webApp.getPlugin("com.m7.webapp.plugin.jsf");
        if (jsfPlugin != null && jsfPlugin.getFacesWebAppConfig().getFacesServlet() != null)
        {
            String uri = webApp.makeAbsoluteUri(document.getDocumentUrl());
            // substring(1) relies on the absolute URI starting with "/", and the remaining slashes
            // become package dots.
            assert uri.startsWith("/");
            String type = FileUtil.removeFileExtension(uri.substring(1)).replace('/', '.');
            if (shouldExist && !webApp.hasClass(type))
                return null;
            else
                return type;
        }
        else
            return null;
    }

    public void initPlugin()
    {
        JavaWebApp webApp = (JavaWebApp) getWebApp();
        JspPlugin jspPlugin = (JspPlugin) webApp.getPlugin("com.m7.webapp.plugin.jsp");
        // EL in pages is parsed by NetUIScriptingHandler from now on; a missing JSP plugin would
        // make this line throw a NullPointerException.
        jspPlugin.setELScriptingHandler(new NetUIScriptingHandler(getWebApp()));
    }

    public Localizer getLocalizer(Document referrerDoc)
    {
        final String KEY = "netui.localizer";

        // One localizer is kept per referring document under this attachment key, and it is
        // created on the first request.
        NetUILocalizer localizer = (NetUILocalizer) referrerDoc.getAttachment(KEY);
        if (localizer == null)
        {
            localizer = new NetUILocalizer(this, referrerDoc);
            referrerDoc.setAttachment(KEY, localizer);
        }
        return localizer;
    }
    
    /**
     * @see com.m7.wide.webapp.WebAppPlugin#getDocValidator(java.lang.String)
     */
    public DocumentValidator getDocValidator(String docType)
    {
        if (docType.equals("text/jsp"))
            return new NetUIValidator();
        else
            return super.getDocValidator(docType);
    }
    
    /**
     * @see com.m7.wide.webapp.WebAppPlugin#getArtifactCollectors()
     */
    public Collection getArtifactCollectors()
    {
        // The list is built on the first call and then reused.
        if (mArtifactCollectors == null)
        {
            mArtifactCollectors = new ArrayList(1);
            mArtifactCollectors.add(new NetUICollector());
        }
        return mArtifactCollectors; 
    }

    public DocumentBinder getDocBinder(String docType)
    {
        if (docType.equals("text/jsp"))
            return new NetUIBinder(getWebApp());
        else
            return super.getDocBinder(docType);
    }

    public List<ExternalVariable> getExternalVars(Document document)
    {
        String docType = document.getMetaData().getDocumentType();
        // Only JSP documents that belong to a page flow get external variables; every other
        // document gets an empty list.
        if (!docType.equals("text/jsp"))
            return Collections.emptyList();

        String pageFlowType = NetUIUtil.getPageFlowName(document);
        if (pageFlowType == null)
            return Collections.emptyList();

        List<ExternalVariable> result = new ArrayList<ExternalVariable>(1);
        
        // Shared by the pageFlow, backing and sharedFlow types. It hides inherited fields and
        // fields of the Beehive Forward type.
        DataType.DisplayFilter displayFilter = new DataType.DisplayFilter()
        {
            public boolean acceptField(DataType.Field field)
            {
                if (field.isInherited())
                    return false;
                if (field.getType().getName().equals("org.apache.beehive.netui.pageflow.Forward"))
                    return false;
                return true;
            }
        };
        
        DataType dt = getWebApp().getDataType(pageFlowType, null);
        dt.setDisplayFilter(displayFilter);
        // pageFlow is added whenever a page flow name was found.
        result.add(new PageFlowVariable(document, dt, "xvars.pageFlow.desc"));
        
        // backing is added only when getBackingBeanType finds an existing class.
        String bbType = getBackingBeanType(document, true);
        if (bbType != null)
        {
            dt = getWebApp().getDataType(bbType, null);
            result.add(new NetUIExternalVariable("backing", dt, "xvars.backingBean.desc"));
            dt.setDisplayFilter(displayFilter);
        }

        final String INPUT_VAR_ATTACHMENT_KEY = "netui.pageInput";      

        // The pageInput variable is cached on the document so that its NetUIPageInputType, which
        // registers itself as a document listener, is created only once per document.
        NetUIExternalVariable var = (NetUIExternalVariable) document.getAttachment(INPUT_VAR_ATTACHMENT_KEY);
        if (var == null)
        {
            dt = new NetUIPageInputType(document);
            var = new NetUIExternalVariable("pageInput", dt, "xvars.pageInput.desc");
            var.setPageVar(true);
            document.setAttachment(INPUT_VAR_ATTACHMENT_KEY, var);
        }
        // The variable is offered only when its type has fields, that is, when the page declares
        // inputs with both a name and a type.
        if (!var.getType().getFields().isEmpty())
            result.add(var);
        
        // sharedFlow is cached in the same way, under the key that
        // PageFlowVariable.checkTypeChange also reads.
        var = (NetUIExternalVariable) document.getAttachment(SHARED_FLOW_VAR_ATTACHMENT_KEY);
        if (var == null)
        {
            dt = new NetUISharedFlowType(document, displayFilter);
            var = new NetUIExternalVariable("sharedFlow", dt, "xvars.sharedFlow.desc");
            document.setAttachment(SHARED_FLOW_VAR_ATTACHMENT_KEY, var);
        }
        if (!var.getType().getFields().isEmpty())
            result.add(var);
        
        return result;
    }

    
    public Map getImplicitVars(String scriptId)
    {
        // Only EL expressions get the implicit bundle variable, and it is typed as java.util.Map.
        if (!scriptId.equals("el-expression"))
            return Collections.EMPTY_MAP;
        
        Map ivs = new HashMap();
        String mapType = Map.class.getName();
        addImplicitVar(ivs, NetUIScriptingHandler.BUNDLE_VAR_NAME, mapType);
        return ivs;
    }

    /**
     * @see com.m7.wide.webapp.DefaultWebAppPlugin#getDocContentProvider()
     */
    public DocContentProvider getDocContentProvider() 
    {
        return new NetUIContentProvider();
    }
    
    public boolean isEnabled() 
    {
        // The cached result stays valid until configurationChanged resets it to null, so the next
        // call queries the facet again.
        if ( mFacetInstalled == null ) 
        {
            mFacetInstalled = new Boolean(FacetUtil.isFacetInstalled(getWebApp().getProject(), FACET_ID));
        }
        
        return mFacetInstalled .booleanValue();
    }

    /**
     * @see com.m7.wide.webapp.DefaultWebAppPlugin#configurationChanged()
     */
    public void configurationChanged() 
    {
        mFacetInstalled = null;
        super.configurationChanged();
    }
    
    
    private void addImplicitVar(Map ivs, String varName, String varType)
    {
        DataType dt = getWebApp().getDataType(varType, null);
        ivs.put(varName, new Variable(varName, dt, 4));
    }


    /**
     * External variable whose description comes from the NetUI resource bundle by key and which
     * reports no definition markers. Page variables are labelled with the page group label, and
     * all others with the "xvars.label" message.
     */
    private static class NetUIExternalVariable extends ExternalVariable
    {
        public NetUIExternalVariable(String varName, DataType type, String descKey)
        {
            super(varName, type, 2);
            mDescKey = descKey;
        }

        void setPageVar(boolean b)
        {
            mIsPageVar = b;
        }
        
        public String getGroupLabel()
        {
            if (mIsPageVar)
            {
                return NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
                                                            "vartree.pageGroup");
            }
            else
            {
                return NetUIResourceUtil.getInstance().getMessage(
                    com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys.baseName(),
                                                             "xvars.label");
            }
        }

        public String getDescription()
        {
            return NetUIResourceUtil.getInstance().getMessage(
                com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys.baseName(),
                                                        mDescKey);
        }
        
        public Marker[] getDefinitionMarkers() 
        { 
            return new Marker[0]; 
        }
        
        public boolean areDefinitionMarkersImplicit() { return true; }
        
        private String mDescKey;
        private boolean mIsPageVar;
    }
    

    /**
     * pageFlow variable that also asks the cached shared flow type to recheck its shared flows
     * when the page flow type changes.
     */
    private static class PageFlowVariable extends NetUIExternalVariable
    {
        private Document mDocument;
        
        public PageFlowVariable(Document document, DataType type, String descKey)
        {
            super("pageFlow", type, descKey);
            mDocument = document;
        }

        /**
         * @see com.m7.wide.webapp.Variable#checkTypeChange(java.lang.String)
         */
        public boolean checkTypeChange(String typeName)
        {
            boolean result = super.checkTypeChange(typeName); 
            // The recheck runs only when the base class reports a change for this variable's own
            // type name. Because the shared flow variable is read from the document attachment,
            // nothing happens before getExternalVars has created it.
            if (result && getType().getName().equals(typeName))
            {
                NetUIExternalVariable var = (NetUIExternalVariable) mDocument.getAttachment(SHARED_FLOW_VAR_ATTACHMENT_KEY);
                if (var != null)
                {
                    NetUISharedFlowType type = (NetUISharedFlowType) var.getType();
                    type.checkSharedFlowsChange();
                }
            }
            return result;
        }
    }
    
    
    private List mArtifactCollectors;     // Collection of artifact collectors
    private Boolean mFacetInstalled;
    
    private static final String SHARED_FLOW_VAR_ATTACHMENT_KEY = "netui.sharedFlow";
}
