package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.common.util.Pair;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.NetuiPlugin;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.core.pageflow.model.util.PathUtil;
import com.m7.util.MutableObjectRef;
import com.m7.util.SharedWeakCache;
import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.Util;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Provides shared support services for general NetUI tasks such as model lookup.
 */
public class NetUIUtil
{
    /**
     * True only for a prefixed element whose tag library is one of the three NetUI libraries:
     * databinding, html or template.
     */
    public static boolean isNetUITag( DocumentElement elem )
    {
        if ( ( elem == null ) || ( elem.getTagPrefix() == null ) )
            return false;

        TagLibrary tagLib = ElementUtil.getTagLib( elem );
        return ( ( tagLib != null ) &&
                 ( "http://beehive.apache.org/netui/tags-databinding-1.0".equals( tagLib.getUniqueId() ) || "http://beehive.apache.org/netui/tags-html-1.0".equals( tagLib.getUniqueId() )
                   || "http://beehive.apache.org/netui/tags-template-1.0".equals( tagLib.getUniqueId() ) ) );
    }

    /**
     * Only the databinding library is checked. A page that uses just html or template tags is not
     * treated as a NetUI page.
     */
    public static boolean isNetUIPage( Document document )
    {
        return TagFinder.getTagLibUrlByUid( document, "http://beehive.apache.org/netui/tags-databinding-1.0" ) != null;
    }

    public static String getPageFlowName( Document document )
    {
        File pageFile = UrlUtil.getUrlFile( document.getDocumentUrl() );
        IFile wsFile = Util.getWorkspaceFile( pageFile );
        IType flowType = PageFlowManager.getFlowType( wsFile );

        return ( flowType == null ) ? null : flowType.getFullyQualifiedName();
    }

    /**
     * Models are cached by the page's directory, so all pages in one directory share one entry. A
     * disposed or invalid model is evicted and reloaded. updateIfNecessary runs on every non-null
     * result, including cache hits.
     */
    public static IPageFlowModel getPageFlow( final Document document )
    {
        File pageDir = UrlUtil.getUrlFile( document.getDocumentUrl() ).getParentFile();
        IPageFlowModel flowModel = (IPageFlowModel) mFlowCache.get( document, pageDir );
        if ( flowModel != null && ( flowModel.isDisposed() || !flowModel.isValidState() ) )
        {
            // cache is stale.  remove the entry.
            mFlowCache.remove( pageDir );
            flowModel = null;
        }
        
        if ( flowModel == null )
        {
            // On the Swing event thread, the synchronous load is wrapped in runBusy. The result
            // comes back through a MutableObjectRef because the anonymous Runnable cannot assign
            // the local.
            boolean isEventThread = SwingUtilities.isEventDispatchThread();
            if ( isEventThread )
            {
                final MutableObjectRef flowRef = new MutableObjectRef();
                WideEnv.getEnv().runBusy( new Runnable() {
                    public void run()
                    {
                        flowRef.setObject( _getPageFlow( document ) );
                    }
                } );
                flowModel = (IPageFlowModel) flowRef.getObject();
            }
            else flowModel = _getPageFlow( document );
        }
        if ( flowModel != null ) flowModel.updateIfNecessary();
        return flowModel;
    }

    /**
     * Retrieves the valid Pageflow actions that are defined on the model.
     * 
     * @param document the document to retrieve the actions for.
     * @return the name of the action, the IAction is the value.
     */
    public static Map<String, IAction> getPageFlowActions( Document document )
    {
        return getPageFlowActions( getPageFlow( document ) );
    }

    /**
     * Retrieves the valid Pageflow actions that are defined on the model.
     * 
     * @param flowModel the model.
     * @return the name of the action, the IAction is the value.
     */
    public static Map<String, IAction> getPageFlowActions( IPageFlowModel flowModel )
    {
        // Returns an immutable empty map for a null model, so callers can iterate without a null
        // check.
        if ( flowModel == null )
            return Collections.emptyMap();

        List<IAction> actions = flowModel.getActions();
        Map<String, IAction> result = new HashMap<String, IAction>( actions.size() );
        for ( IAction action : actions )
        {
            // ignore actions whose artifact does not exist
            if ( action.artifactExists() )
            result.put( action.getName(), action );
        }

        return result;
    }

    /**
     * Retrieve all Actions including those from GlobalApp and any SharedFlows.
     * 
     * @param document the context document to retrieve the Actions for.
     * @return the name of the Action, the IAction is the value.
     */    
    public static Map<String, IAction> getAllPageFlowActions( Document document )
    {
        return getAllPageFlowActions( getPageFlow( document ) );
    }

    /**
     * Retrieve all Actions including those from GlobalApp and any SharedFlows.
     * 
     * @param flowModel the context model to retrieve the Actions for.
     * @return the name of the Action, the IAction is the value.
     */
    public static Map<String, IAction> getAllPageFlowActions( IPageFlowModel flowModel )
    {
        if ( flowModel == null )
            return Collections.emptyMap();

        List<IAction> actions = flowModel.getActions();
        IPageFlowModel globalModel = PageFlowManager.getGlobalAppModel( flowModel.getProject() );
        if ( globalModel != null )
        {
            List<IAction> globalActions = globalModel.getActions();
            if ( !globalActions.isEmpty() )
            {
                // Keep track of our actions in a set so we can later 
                // determine if we need to add the global actions.
                Set<String> localActionNames = new HashSet<String>( actions.size() );
                for ( IAction action : actions )
                    localActionNames.add( action.getName() );

                for ( IAction action : globalActions )
                {
                    if ( !localActionNames.contains( action.getName() ) )
                    {
                        // globals only need to be added if they are not
                        // overridden in the current context model.
                        actions.add( action );
                    }
                }
            }
        }
        
        // gather the SharedFlow Actions and ref names
        List<ISharedFlowReference> sfRefs = flowModel.getSharedFlowReferences();
        // Maps each shared flow model to its reference name so that its actions can be prefixed
        // below.
        Map<IPageFlowModel, String> sfRefNames = new HashMap<IPageFlowModel, String>( sfRefs.size() );
        for ( ISharedFlowReference sfRef : sfRefs )
        {
            IPageFlowModel sharedFlow = sfRef.getSharedFlowModel();   
            sfRefNames.put( sharedFlow, sfRef.getName() );            
            actions.addAll( sharedFlow.getActions() );
        }

        Map<String, IAction> result = new HashMap<String, IAction>( actions.size() );
        for ( IAction action : actions )
        {
            // ignore actions whose artifact does not exist
            if ( action.artifactExists() )
            {
                IPageFlowModel actionModel = (IPageFlowModel) action.getModel();
                // Actions from the flow itself or from the global app keep their bare name.
                if ( actionModel.equals( flowModel ) || actionModel.equals( globalModel ) )
                    result.put( action.getName(), action );
                else
                {
                    String flowName = sfRefNames.get( actionModel );
                    result.put( flowName + '.' + action.getName(), action );
                }
            }
        }

        return result;
    }
    
    /**
     * Returns null for a null expression. If the root variable is unknown, it is retried as the
     * implicit EL variable of the same name, keeping the field path.
     */
    public static ValueReference getDataSourceValueRef( TagElem tag, String exprStr )
    {
        if ( exprStr == null )
            return null;

        ValueReference valRef = DocumentUtil.createValueRef( tag.getDocument(), tag.getModelOffset(), exprStr );
        if ( valRef.isUnknownVar() )
        {
            Variable var = (Variable) tag.getDocument().getWebApp().getImplicitVars( "el-expression" ).get( valRef.getVariable().getName() );
            if ( var != null )
                valRef = new ValueReference( var, valRef.getFieldName() );
        }

        return valRef;
    }
    
    /**
     * Loads synchronously and caches only non-null models, keyed by the page's directory.
     */
    private static IPageFlowModel _getPageFlow( Document document )
    {
        File pageFile = UrlUtil.getUrlFile( document.getDocumentUrl() );
        IFile wsFile = Util.getWorkspaceFile( pageFile );
        IPageFlowModel flowModel = PageFlowManager.getSynchronousPageFlowModel( wsFile );
        if ( flowModel != null )
        {
            File pageDir = pageFile.getParentFile();
            mFlowCache.put( document, pageDir, flowModel );
        }

        return flowModel;
    }

    /**
     * Determines the default package of the Document based on the Controller for the Document.
     * If there is no Controller then the course of the derivation of the package
     * is unknown so null is returned.
     * @param document - The document to get the package name from.
     * @return the name of the package or null if there is no Controller.
     */
    public static String getDocumentPackage ( Document document )
    {
        File pageFile = UrlUtil.getUrlFile( document.getDocumentUrl() );
        IFile wsFile = Util.getWorkspaceFile( pageFile );
        IContainer container = wsFile.getParent();
        IProject project = container.getProject();
        JavaCore.create( project );
        IPath relativePath = null;
        IPath containerPath = null;
        if ( container.getType() == IResource.FILE )
        {
            containerPath = container.getParent().getProjectRelativePath();
        }
        else if ( container.getType() == IResource.FOLDER )
        {
            containerPath = container.getProjectRelativePath();
        }
        else
        {
            containerPath = new Path( "/" );
        }

        // look for the Controller
        IType pageFlowType = PageFlowManager.getPageFlowControllerType( project );
        
        // Don't need to get jsp location is there is no Controller.
        if ( pageFlowType == null )
            return null;

        Pair<IPath, IPath> pageFlowPaths = PathUtil.getPageFlowOutputPaths( project, containerPath );
        IPath jspPath = pageFlowPaths.getFirst();
        relativePath = PageFlowManager.getRelativePathFromWebAppRoot( jspPath.isEmpty() ? (IResource) project : (IResource) project.getFolder( jspPath ) );
        String packageName = null;
        if ( relativePath != null )
            packageName = PageFlowManager.getPackageName( relativePath );

        return packageName;
    }

    /**
     * Check to see if there is more than one PageFlow controller for the given package
     * @param document - The document to query within the controller location.
     * @return true if more than one Controller is found in the package, otherwise false
     */
    public static boolean checkForMultiplePageFlowsInPackage ( Document document )
    {
        File pageFile = UrlUtil.getUrlFile( document.getDocumentUrl() );
        IFile wsFile = Util.getWorkspaceFile( pageFile );
        IContainer container = wsFile.getParent();
        IProject project = container.getProject();
        IJavaProject javaProject = JavaCore.create( project );

        try
        {
            String packageName = NetUIUtil.getDocumentPackage( document );

            if ( packageName == null )
                return false;

            int counter = 0;

            IPackageFragmentRoot[] packageFragmentRoots = javaProject.getAllPackageFragmentRoots();
            for ( IPackageFragmentRoot root : packageFragmentRoots )
            {
                if ( root.getKind() == IPackageFragmentRoot.K_SOURCE )
                {
                    IPackageFragment pkg = root.getPackageFragment( packageName );

                    if ( pkg.exists() )
                    {
                        ICompilationUnit[] icus = pkg.getCompilationUnits();

                        for ( ICompilationUnit icu : icus )
                        {
                            if ( PageFlowManager.hasControllerAnnotation( icu ) )
                            {
                                ++counter;
                            }
                        }
                    }
                }
            }

            if ( counter <= 1 )
            {
                return false;
            }

            return true;
        }
        catch ( JavaModelException jme )
        {
            LoggingService.logException( NetuiPlugin.getDefault(), jme );
            return false;
        }
    }    
    
    private static SharedWeakCache mFlowCache = new SharedWeakCache( true );
}
