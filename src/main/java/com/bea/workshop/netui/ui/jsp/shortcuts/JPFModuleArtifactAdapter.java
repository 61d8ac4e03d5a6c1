/*
 * Turns a workbench selection into something a server can run for a page flow.
 * adaptSelectionForFile resolves the selection to a workspace file. getPageFlowRunnableFile finds
 * the controller type behind that file, and getModuleArtifact turns it into a web resource path. A
 * runnable controller is requested by its .jpf path. Otherwise an info dialog is shown and the web
 * module root is requested. The two static helpers are also used by the property tester.
 */
package com.bea.workshop.netui.ui.jsp.shortcuts;

import com.bea.workshop.common.ui.dialogs.DialogService;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.NetuiPlugin;
import com.bea.workshop.netui.core.pageflow.model.PageFlowDescriber;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.web.jsp.core.JSPCorePlugin;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.debug.ui.actions.ILaunchable;
import org.eclipse.jdt.core.IType;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.model.ModuleArtifactAdapterDelegate;
import org.eclipse.wst.server.core.util.WebResource;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.document.NodeImpl;
import org.w3c.dom.Document;

public class JPFModuleArtifactAdapter extends ModuleArtifactAdapterDelegate implements IAdapterFactory

{

	private static ResourceLoader _resourceLoader = new ResourceLoader(JPFModuleArtifactAdapter.class);

	/**
	 * Returns null unless the selection adapts to a resource of type FILE, or is an XML DOM node
	 * whose document model has a base location.
	 */
	public static IFile adaptSelectionForFile(Object selection) {
		IFile selectedFile = null;

		if (selection instanceof IAdaptable) {
			IAdaptable selectionAdapter = (IAdaptable) selection;
			IResource tempResource = selectionAdapter
					.getAdapter(IResource.class);
			if (tempResource != null) {
				if (tempResource.getType() == IResource.FILE) {
					selectedFile = (IFile) tempResource;
				}
			}
		} else if (selection instanceof NodeImpl) {
			NodeImpl node = (NodeImpl) selection;
			Document doc = node.getOwnerDocument();
			if (doc instanceof DocumentImpl) {
				DocumentImpl docImpl = (DocumentImpl) doc;
				// The model's base location is treated as a workspace-relative path to the open
				// file.
				String location = docImpl.getModel().getBaseLocation();
				selectedFile = ResourcesPlugin.getWorkspace().getRoot()
						.getFile(new Path(location));
			}
		}
		return selectedFile;
	}

	/**
	 * As a factory this never produces an adapter. It only advertises ILaunchable through
	 * getAdapterList.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		return null;
	}

	public Class[] getAdapterList() {

		Class[] adapterList = { ILaunchable.class  };
		return adapterList;
	}

	/*
	 * Maps the selection to the web resource to launch: the page flow
	 * controller if it is runnable, otherwise the web module root.
	 */
	
	public IModuleArtifact getModuleArtifact(Object obj) {
		IModuleArtifact returnArtifact = null;

		IFile selectedFile = adaptSelectionForFile(obj);
		
		// Passing false accepts .java files as well as page files.
		IType controllerType = getPageFlowRunnableFile(selectedFile, false);
		if (controllerType != null) {
		
			IProject selectedFileProject = selectedFile.getProject();
			
			// The controller's resource may be null, for example when the type is not backed by a
			// workspace file.
			IFile controller = (IFile)controllerType.getResource();		
			if ((controller != null) && PageFlowDescriber.isRunnable(controller)) {
				String controllerName = controllerType.getFullyQualifiedName();
				// For example, com.foo.MyController becomes com/foo/MyController.jpf, relative to
				// the web module.
				IPath controllerPath = new Path(controllerName.replace('.', '/'));
				controllerPath = controllerPath.addFileExtension("jpf"); //$NON-NLS-1$
				
				WebProject webProject = WebProjectManager.getWebProject(selectedFileProject);
				// Without a web project that holds a web module, no artifact is returned and the
				// result stays null.
				if ((webProject != null) && webProject.containsWebModule()) {
					LoggingService.logDebug(NetuiPlugin.getDefault(), "JPF Module Artifact Adapter will request: " + controllerPath); //$NON-NLS-1$
					IModule module = webProject.getModule();
					returnArtifact = new WebResource(module,
							controllerPath);
				}
			}
			else {
				WebProject webProject = WebProjectManager.getWebProject(selectedFileProject);
				if ((webProject != null) && webProject.containsWebModule()) {
					String message;
					// When the controller has no resource, the selected file itself is checked to
					// choose between the shared-flow and abstract messages.
					if(PageFlowDescriber.isSharedFlow(controller != null ? controller : selectedFile))
						message = _resourceLoader.resource("shared"); //$NON-NLS-1$
					else
						message = _resourceLoader.resource("abstract"); //$NON-NLS-1$
					
					DialogService.showInfoDialog(_resourceLoader.resource("not-runnable-title"), _resourceLoader.resource("not-runnable-msg",message)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					
					LoggingService.logDebug(NetuiPlugin.getDefault(), "JPF Module Artifact Adapter will request '/' for non-runnable pageflow: " + selectedFile.getFullPath()); //$NON-NLS-1$
					IModule module = webProject.getModule();
					// The root path "/" is still returned, so the launch can go ahead against the
					// module after the user is told why.
					returnArtifact = new WebResource(module, new Path("/")); //$NON-NLS-1$
				}	
			}
		}
		
		// Null means no page flow controller was found or no web module is available.
		return returnArtifact;
	}

	/**
	 * Return the associated Pageflow controller for a file.
	 * @param selectionIsJSP true if only page files should be accepted.
	 */
	public static IType getPageFlowRunnableFile(IFile selectedFile,  boolean selectionIsJSP) {
		IType controllerType = null;

		// Missing files and files without an extension give null without asking the page flow
		// manager.
		if ((selectedFile != null) && (selectedFile.exists())) {
			
			String ext = selectedFile.getFileExtension();							
			if ((ext != null) && (ext.length() > 0)) {
				boolean pageExtension = JSPCorePlugin.isPageExtension(ext);
				boolean validJPFFile;
				if(selectionIsJSP) {
					// Only page extensions are ok
					validJPFFile = pageExtension;
				}
				else {
					// .java extensions are ok
					validJPFFile = pageExtension || ext.equalsIgnoreCase("java"); //$NON-NLS-1$
				}
				
				if (validJPFFile) {
					String contentType = null; 
					try {
						IContentDescription description = selectedFile.getContentDescription();
						if (description != null) {
							IContentType fileContentType = description.getContentType();
							if (fileContentType != null) {
								contentType = fileContentType.getId();
							}
						}
					}
					catch (CoreException cfe) {
						// A failed content lookup leaves contentType null, so only the page
						// extension decides testPages.
						assert(false);
					}
					// Pages and files with the JSF backing bean content type are tested as pages.
					// Other .java files are passed with false.
					boolean testPages = pageExtension || "com.bea.workshop.netui.core.jsfBackingBean".equals(contentType); //$NON-NLS-1$
					controllerType = PageFlowManager.getFlowType(selectedFile, testPages);
				}
			}
		}
		return controllerType;
	}
}
