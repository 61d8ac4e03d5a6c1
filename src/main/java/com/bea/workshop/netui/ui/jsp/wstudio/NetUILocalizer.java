package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.netui.core.common.model.IMessageBundle;
import com.bea.workshop.netui.core.pageflow.model.IController;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.ui.jsp.wstudio.data.NetUIDeclareBundleElem;
import com.m7.wide.Marker;
import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.eclipse.util.EclipseTypeUtil;
import com.m7.wide.jwebapp.JavaLocalizer;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.webapp.WebAppPlugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Localizer for one JSP page. Bundles come from the page flow controller's message bundles and
 * from the page's declareBundle tags. Every map is rebuilt from the model on each call, so results
 * always follow the current document.
 */
public class NetUILocalizer
    extends JavaLocalizer
{
    public NetUILocalizer(WebAppPlugin plugin, Document document)
    {
        super(plugin);

        // The databinding taglib prefix is captured once here. A taglib directive added or renamed
        // later is not seen by this instance, which NetUIPlugin caches per document.
        mNetuiDataTagPrefix = DocumentUtil.getTagPrefixByUniqueId(document,
            "http://beehive.apache.org/netui/tags-databinding-1.0");
        mDocument = document;
    }

    /**
     * @see com.m7.wide.webapp.Localizer#getBaseNames()
     */
    @Override
    public Collection<String> getBaseNames()
    {
        // Values are bundle paths, so two names pointing at the same path give duplicate entries
        // here.
        return getAllBundlesMap().values();
    }

    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#getBundleNames()
     */
    public Collection getBundleNames()
    {
        // A TreeSet keeps the names sorted and without duplicates.
        Set<String> names = new TreeSet<String>();
        names.addAll(getAllBundlesMap().keySet());

        return names;
    }

    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#getBaseNameByBundleName(java.lang.String)
     */
    public String getBaseNameByBundleName(String bundleName)
    {
        if (bundleName == null)
            return null;

        return getAllBundlesMap().get(bundleName);
    }
    
    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#getDefaultBaseName()
     */
    public String getDefaultBaseName()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#displaySingleResource()
     */
    public boolean displaySingleResource()
    {
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#getBundleNameMarker(java.lang.String)
     */
    public Marker getBundleNameMarker(String bundleName)
    {
        if (bundleName == null)
            return null;

        // Page declarations are searched before controller bundles, so a page bundle shadows a
        // controller bundle of the same name, as in getAllBundlesMap. As in getPageBundleMap, a tag
        // without a path is skipped and the last tag of a name wins.
        Marker marker = null;
        ElementIterator ei = ElementIteratorUtil.getTagIterator(mDocument, DECLARE_BUNDLE, mNetuiDataTagPrefix);
        while (ei.hasNext())
        {
            Object o = ei.next();
            if (o instanceof NetUIDeclareBundleElem)
            {
                NetUIDeclareBundleElem ndbe = (NetUIDeclareBundleElem) o;
                if (bundleName.equals(ndbe.getBundleName()) && ndbe.getBundlePath().length() > 0)
                    marker = new ElemMarker(ndbe);
            }
        }
        if (marker != null)
            return marker;

        // The controller lookup must apply the same path and name rules as getControllerBundleMap,
        // or a listed name could have no marker.
        IMessageBundle bundle = getControllerBundleNetuiMap().get(bundleName);
        if (bundle == null)
            return null;
        return EclipseTypeUtil.getASTNodeMarker(bundle.getASTNode(), mDocument.getWebApp());
    }

    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#isPageBundleName(java.lang.String)
     */
    public boolean isPageBundleName(String bundleName)
    {
        if (bundleName == null)
            return false;
        
        Map<String, String> pageBundleMap = getPageBundleMap();
        return pageBundleMap.containsKey(bundleName);
    }

    /* (non-Javadoc)
     * @see com.m7.wide.webapp.Localizer#getBundleNameByBaseName(java.lang.String)
     */
    public String getBundleNameByBaseName(String baseName)
    {
        if (baseName == null)
            return null;
        
        // When several names share one path, the name returned depends on HashMap iteration order,
        // which is not defined.
        Iterator iter = getAllBundlesMap().entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            if (baseName.equals(entry.getValue()))
                return (String) entry.getKey();
        }

        return null;
    }

    /**
     * Get the combined map of bundles that are available in this scope.
     * Keys are bundle names, values are bundle paths. Page declarations
     * override controller declarations of the same name.
     */
    private Map<String, String> getAllBundlesMap()
    {
        Map<String, String> controllerMap = getControllerBundleMap();
        Map<String, String> pageMap = getPageBundleMap();

        // Page entries are put last so they replace controller entries with the same name. The
        // controller map is a fresh HashMap, so changing it here affects no caller.
        controllerMap.putAll(pageMap);

        return controllerMap;
    }

    /**
     * Return a map of the message bundles declared on the page flow controller.
     * Keys are bundle names, values are bundle paths
     */
    private Map<String, String> getControllerBundleMap()
    {
        Map<String, String> result = new HashMap<String, String>();

        IPageFlowModel pageFlow = NetUIUtil.getPageFlow(mDocument);
        if (pageFlow == null)
            return result;
        IController controller = pageFlow.getController();
        if (controller == null)
            return result;
        
        List<IMessageBundle> bundles = controller.getMessageBundles();
        for (IMessageBundle bundle: bundles)
        {
            String bundlePath = bundle.getBundlePath();
            // Bundles without a path are dropped. Unnamed ones are keyed as "default", so of
            // several unnamed bundles only the last survives.
            if (bundlePath == null)
                continue;
            String bundleName = bundle.getBundleName();
            if (bundleName == null)
                bundleName = NetUIScriptingHandler.DEFAULT_BUNDLE_NAME;

            result.put(bundleName, bundlePath);
        }

        return result;
    }
    
    /**
     * Return a map of the message bundles declared on the page flow controller.
     * Keys are bundle names, values are IMessageBundle netui structure
     */
    private Map<String, IMessageBundle> getControllerBundleNetuiMap()
    {
        // Same filtering as getControllerBundleMap, but it keeps the bundle object so a marker can
        // reach its AST node.
        Map<String, IMessageBundle> result = new HashMap<String, IMessageBundle>();

        IPageFlowModel pageFlow = NetUIUtil.getPageFlow(mDocument);
        if (pageFlow == null)
            return result;
        IController controller = pageFlow.getController();
        if (controller == null)
            return result;
        
        List<IMessageBundle> bundles = controller.getMessageBundles();
        for (IMessageBundle bundle: bundles)
        {
            String bundlePath = bundle.getBundlePath();
            if (bundlePath == null)
                continue;
            String bundleName = bundle.getBundleName();
            if (bundleName == null)
                bundleName = NetUIScriptingHandler.DEFAULT_BUNDLE_NAME;

            result.put(bundleName, bundle);
        }

        return result;
    }
    
    /**
     * Get a map of all the NetUIDeclareBundleElem declarations in this page.
     * Keys are bundle names, values are bundle paths
     */
    private Map<String, String> getPageBundleMap()
    {
        Map<String, String> result = new HashMap<String, String>();

        ElementIterator ei = ElementIteratorUtil.getTagIterator(mDocument, DECLARE_BUNDLE, mNetuiDataTagPrefix);
        while (ei.hasNext())
        {
            Object o = ei.next();
            if (o instanceof NetUIDeclareBundleElem)
            {
                NetUIDeclareBundleElem ndbe = (NetUIDeclareBundleElem) o;
                String bundlePath = ndbe.getBundlePath();
                if (bundlePath == null || bundlePath.length() == 0)
                    continue;
                String bundleName = ndbe.getBundleName();
                if (bundleName == null)
                    bundleName = NetUIScriptingHandler.DEFAULT_BUNDLE_NAME;
                
                // Duplicate names keep the last tag returned by the iterator; a tag without a path
                // is ignored.
                result.put(bundleName, bundlePath);
            }
        }

        return result;
    }


    private Document mDocument;
    private String mNetuiDataTagPrefix;

    private static final String DECLARE_BUNDLE = "declareBundle";
}
