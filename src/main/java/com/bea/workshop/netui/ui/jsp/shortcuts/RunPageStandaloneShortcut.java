/*
 * Runs a chosen JSP page on a server, starting either from a selection or from an open editor.
 * Both launch methods reduce their input to an IFile and hand it to launchPage. launchPage wraps
 * the file in a private action delegate, gives it the file as its selection and runs it. The
 * delegate builds a web resource for the page, finds a matching server and client, and then chains
 * publish, start or restart jobs according to the server's state before the client job opens the
 * page.
 */
package com.bea.workshop.netui.ui.jsp.shortcuts;

import com.bea.workshop.common.model.UpdateBlockedException;
import com.bea.workshop.common.ui.dialogs.DialogService;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.NetuiPlugin;
import com.bea.workshop.netui.core.page.model.IPage;
import com.bea.workshop.netui.core.page.model.IPageModel;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.core.pageflow.model.util.FacesUtil;
import com.bea.workshop.netui.ui.NetuiUIPlugin;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IModuleType;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.IServerType;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.internal.IClient;
import org.eclipse.wst.server.core.internal.ILaunchableAdapter;
import org.eclipse.wst.server.core.internal.PublishServerJob;
import org.eclipse.wst.server.core.internal.RestartServerJob;
import org.eclipse.wst.server.core.internal.ServerPlugin;
import org.eclipse.wst.server.core.internal.ServerType;
import org.eclipse.wst.server.core.internal.StartServerJob;
import org.eclipse.wst.server.core.util.WebResource;
import org.eclipse.wst.server.ui.internal.LaunchClientJob;
import org.eclipse.wst.server.ui.internal.Messages;
import org.eclipse.wst.server.ui.internal.ServerLaunchShortcut;
import org.eclipse.wst.server.ui.internal.ServerUIPlugin;
import org.eclipse.wst.server.ui.internal.actions.RunOnServerActionDelegate;
import org.eclipse.wst.server.ui.internal.wizard.ClosableWizardDialog;
import org.eclipse.wst.server.ui.internal.wizard.SelectClientWizard;
import org.eclipse.wst.server.ui.internal.wizard.SelectTasksWizard;

public class RunPageStandaloneShortcut extends ServerLaunchShortcut {

	/**
	 * Resource key, not display text; openWarningDialog looks it up through the plugin to get the
	 * warning dialog's title.
	 */
	private static final String SERVER_ERROR_TITLE = "runPageStandalone.errorDialogTitle";

	// warning dialog stuff
	private static final String BUTTON_RESTART = "runPageStandalone.button.restart";
	/**
	 * The button labels are passed in the order restart, continue, cancel, so openWarningDialog
	 * returns 0, 1 or 2 in that order, and run relies on this mapping.
	 */
	private static final String BUTTON_CONTINUE = "runPageStandalone.button.continue";
	/**
	 * Message keys for the warning shown when the requested mode is debug or profile but the
	 * started server is in another mode.
	 */
	private static final String MODE_WARNING_DEBUG = "runPageStandalone.warning.mode.debug";
	private static final String MODE_WARNING_PROFILE = "runPageStandalone.warning.mode.profile";
	
	/**
	 * Only the first selected element is used, after adapting it to a file. Non-structured
	 * selections are ignored, and a selection with no existing file only trips the assert when
	 * assertions are enabled; otherwise nothing is launched.
	 */
	public void launch( final ISelection selection, final String mode ){
		LoggingService.logDebug( NetUIJSPPlugin.getDefault(), "Trying to launch page from context");
		if (selection instanceof IStructuredSelection) {
            final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            Object firstSelectedObj = structuredSelection.getFirstElement();
            final IFile selectedFile = JPFModuleArtifactAdapter.adaptSelectionForFile( firstSelectedObj );
            if( selectedFile != null && selectedFile.exists()){
            	launchPage( selectedFile, mode );
            }else{
            	assert false : "A structured selection without a file or a DOM was given to RunPageStandalone";
            }
        }
	}

	/**
	 * Only editors backed by a workspace file are handled. The file's existence is not checked
	 * here; only the delegate constructor's assert checks it.
	 */
	public void launch( final IEditorPart editor, final String mode ){
		LoggingService.logDebug( NetUIJSPPlugin.getDefault(), "Trying to launch page from editor");
		if( editor != null ){
			final IEditorInput input = editor.getEditorInput();
			if( input instanceof IFileEditorInput ){
				final IFileEditorInput fei = (IFileEditorInput)input;
				final IFile file = fei.getFile();
				launchPage( file, mode );
			}
		}		
	}
	
	/*
	 * Runs the page on the server through a RunOnServerActionDelegate that
	 * is given the file as its selection.
	 */
	private void launchPage( final IFile file, final String mode ){
		
		// The anonymous Action does nothing when run. It exists only to be passed to
		// selectionChanged and run, which both take an IAction.
		RunPageStandAloneActionDelegate delegate = new RunPageStandAloneActionDelegate( file, mode );
		IAction action = new Action(){
			public void run(){
				
			}
		};
		// The selection is set before run is called, so the delegate sees the file as its
		// selection when it runs.
		delegate.selectionChanged( action, new StructuredSelection( file ));
		delegate.run( action );
	}

	/**
	 * Holds the file and the launch mode for a single launch. It replaces the launch mode, the
	 * module artifact and the warning dialog of the run-on-server delegate, and it performs the
	 * whole server launch in run.
	 */
	private class RunPageStandAloneActionDelegate extends RunOnServerActionDelegate{
		private final IFile _fileToLaunch;
		private final String _launchMode;
		
		public RunPageStandAloneActionDelegate( final IFile fileToLaunch, final String launchMode ){
			_fileToLaunch = fileToLaunch;
			// The assert is only evaluated when assertions are enabled; a null file would
			// otherwise fail later in getModuleArtifact.
			assert _fileToLaunch != null && _fileToLaunch.exists();
			_launchMode = launchMode;
		}
		
		protected String getLaunchMode() {
			return _launchMode;
		}
		
		/*
		 * Gives the module artifact that defines what is being run on the server.
		 */
		public IModuleArtifact getModuleArtifact(){			
			// Stays null when the project is not a web project or has no web module; run then
			// reports that there are no modules.
			WebResource resourceToLaunch = null;
			final IProject project = _fileToLaunch.getProject();
			final WebProject webProject = WebProjectManager.getWebProject( project );
			if( webProject != null && webProject.containsWebModule() ){
				final IModule module; 
				IPath pathToPutOnUrl;
				// The URL path is relative to the web application root, so a file at
				// pages/home.jsp under that root gives pages/home.jsp.
				pathToPutOnUrl = webProject.getRelativePathFromWebAppRoot( _fileToLaunch );					
				IPageModel pm = PageManager.getPageModel( _fileToLaunch );
				if( pm != null ){
					
					try{
						// Waits until the page model has been built, so that isFaces reflects the
						// page's content. If the wait is blocked, the error is logged and the code
						// goes on with whatever page the model holds.
						pm.waitForInitialUpdate();
					} catch (UpdateBlockedException e) {
						LoggingService.logFatal( NetuiUIPlugin.getDefault(), e );
					}
					IPage p = pm.getPage();
					if( p != null && p.isFaces() ){
						List<String> viewPaths = FacesUtil.getFacesPathExtensions( project );
						if( viewPaths.isEmpty() == false ){
							// Faces pages are requested through the project's first Faces
							// extension. For example, pages/home.jsp with extensions [faces, jsf]
							// becomes pages/home.faces; the other extensions are ignored.
							pathToPutOnUrl = pathToPutOnUrl.removeFileExtension().addFileExtension( viewPaths.get( 0 ));
						}
					}
				}
				
				LoggingService.logDebug( NetuiPlugin.getDefault(), "Run Page Standalone Module Artifact Adapter will request: " + pathToPutOnUrl );
				
				module = webProject.getModule();
				resourceToLaunch = new WebResource(module, pathToPutOnUrl);				
			}
			
			return resourceToLaunch;
		}
		
		protected int openWarningDialog(final Shell shell, final String message) {
			// A one-element array carries the button index out of the Runnable. syncExec blocks
			// until the dialog closes on the UI thread, so the value is set before the return.
			// Button 0, restart, is the default.
			int[] returnVal = new int[1];
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					NetUIJSPPlugin plugin = NetUIJSPPlugin.getDefault();
					MessageDialog dialog = new MessageDialog(shell, plugin.getResourceString(SERVER_ERROR_TITLE), null, 
							message, MessageDialog.WARNING, new String[] 
							{plugin.getResourceString(BUTTON_RESTART), plugin.getResourceString(BUTTON_CONTINUE), IDialogConstants.CANCEL_LABEL}, 0);
					returnVal[0] = dialog.open();
				}
			});
			return returnVal[0];
		}
		
		/**
		 * The steps run in order: build the artifact, check that a server or server type exists,
		 * save editors, choose the server, run its tasks, pick a launchable and a client, then
		 * schedule jobs by server state. Each failure or cancel returns early.
		 */
		protected void run() {
			String launchMode = getLaunchMode();
			IModuleArtifact moduleArtifact = getModuleArtifact();
			
			Shell shell;
			if (window != null)
				shell = window.getShell();
			else {
				// Used when the delegate has no window of its own; the shell then comes from the
				// active workbench window.
				shell = NetUIJSPPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
			}
	
			if (moduleArtifact == null || moduleArtifact.getModule() == null) {
				DialogService.showErrorDialog(Messages.errorNoModules);
				return;
			}
			
			IModule module = moduleArtifact.getModule();								
			
			// check for an existing server
			IServer[] servers = ServerCore.getServers();
			// The search stops at the first server that supports the launch mode and returns at
			// least one root module for this module. Exceptions from a server are logged and the
			// search moves on to the next one.
			boolean found = false;
			if (servers != null) {
				int size = servers.length;
				for (int i = 0; i < size && !found; i++) {
					if (ServerUIPlugin.isCompatibleWithLaunchMode(servers[i], launchMode)) {
						try {
							IModule[] parents = servers[i].getRootModules(module, null);
							if (parents != null && parents.length > 0)
								found = true;
						} catch (Exception e) {
							LoggingService.logException(NetUIJSPPlugin.getDefault(), e );
						}
					}
				}
			}
			
			// if there's no existing server, check for a server type
			if (!found) {
				// This only checks that some server type supports both the mode and the module
				// type. The actual server is chosen later by getServer.
				IServerType[] serverTypes = ServerCore.getServerTypes();
				boolean serverTypeFound = false;
				if (serverTypes != null) {
					int size = serverTypes.length;
					for (int i = 0; i < size && !serverTypeFound; i++) {
						IServerType type = serverTypes[i];
						IModuleType[] moduleTypes = type.getRuntimeType().getModuleTypes();
						if (type.supportsLaunchMode(launchMode) && ServerUtil.isSupportedModule(moduleTypes, module.getModuleType()))
							serverTypeFound = true;
					}
				}
				if (!serverTypeFound) {
					DialogService.showErrorDialog(Messages.errorNoServer);
					return;
				}
			}
			
			// Returns when saveEditors returns false, so nothing is launched.
			if( !ServerUIPlugin.saveEditors() ) {
				return;
			}
			
			// Cleared before getServer, so the check below runs the task wizard only if tasksRun
			// is still false after the server is chosen.
			tasksRun = false;
			
			IServer server;
			try {
				// A CoreException is only logged; the launch stops without showing a dialog.
				server = getServer(module, launchMode, null);
			} catch (CoreException ce) {
				LoggingService.logException(NetUIJSPPlugin.getDefault(), ce );
				return;
			}
			
			if (server == null) {
				DialogService.showErrorDialog(Messages.errorNoServer);
				return;
			}
			
			// prompt for restart/incremental publish if necessary
			if( !ServerUIPlugin.promptIfDirty(shell, server))
				return;
			
			if (!tasksRun) {
				SelectTasksWizard wizard = new SelectTasksWizard(server);
				wizard.addPages();
				// The wizard dialog is shown only when there are tasks and some are optional;
				// otherwise performFinish is called directly. Cancelling the dialog ends the
				// launch.
				if (wizard.hasTasks() && wizard.hasOptionalTasks()) {
					WizardDialog dialog = new WizardDialog(shell, wizard);
					int resp = dialog.open();
					if (resp == WizardDialog.CANCEL)
						return;
				} else
					wizard.performFinish();
			}
			
			ILaunchableAdapter launchableAdapter = null;
			Object launchable = null;
	
			// The loop does not break, so the last adapter that returns a launchable wins. If
			// adapters A and B both return one, B and its launchable are used.
			ILaunchableAdapter[] adapters = ServerPlugin.getLaunchableAdapters();
			if (adapters != null) {
				int size = adapters.length;
				for (int i = 0; i < size; i++) {
					ILaunchableAdapter adapter = adapters[i];
					try {
						Object adapterLaunchable = adapter.getLaunchable(server, moduleArtifact);
						if (adapterLaunchable != null) {
							launchableAdapter = adapter;
							launchable = adapterLaunchable;
						}
					} catch (Exception e) {
						LoggingService.logException(NetUIJSPPlugin.getDefault(), e );
					}
				}
			}
			
			// Starts as an empty array, so when no adapter produced a launchable the code falls
			// into the no-client error below.
			IClient[] clients = new IClient[0];
			if (launchable != null)
				clients = getClients(server, launchable, launchMode);
			
			IClient client = null;
			if (clients == null || clients.length == 0) {
				DialogService.showErrorDialog(Messages.errorNoClient);
				return;
			} else if (clients.length == 1)
				client = clients[0];
			else {
				// Two or more clients are offered in a wizard. Closing it without a choice leaves
				// the client null and ends the launch.
				SelectClientWizard wizard = new SelectClientWizard(clients);
				ClosableWizardDialog dialog = new ClosableWizardDialog(shell, wizard);
				dialog.open();
				client = wizard.getSelectedClient();
				if (client == null)
					return;
			}
			
			IModule[] modules = new IModule[] {module};
			final NetUIJSPPlugin plugin = NetUIJSPPlugin.getDefault();
			// check server state
			int serverState = server.getServerState();
			// A server that is still starting gets only the client job, with no publish step.
			if (serverState == IServer.STATE_STARTING) {
				LaunchClientJob clientJob = new LaunchClientJob(server, modules, launchMode, moduleArtifact, launchableAdapter, client);
				clientJob.schedule();
			} else if (serverState == IServer.STATE_STARTED) {
				boolean restart = false;
				String mode = server.getMode();
				
				// dialog buttons: 0 = restart, 1 = continue, 2 = cancel
				if (!"debug".equals(mode) && "debug".equals(launchMode)) {
					int result = openWarningDialog(shell, plugin.getResourceString(MODE_WARNING_DEBUG));
					if (result == 1)
						launchMode = mode;
					else if (result == 0)
						restart = true;
					else
						return;
				} else if (!"profile".equals(mode) && "profile".equals(launchMode)) {
					int result = openWarningDialog(shell, plugin.getResourceString(MODE_WARNING_PROFILE));
					if (result == 1)
						launchMode = mode;
					else if (result == 0)
						restart = true;
					else
						return;
				}
				
				// An incremental publish always comes before the client job on a started server.
				PublishServerJob publishServerJob = new PublishServerJob(server, IServer.PUBLISH_INCREMENTAL, false);
				
				LaunchClientJob clientJob = new LaunchClientJob(server, modules, launchMode, moduleArtifact, launchableAdapter, client);
				publishServerJob.setNextJob(clientJob);
				
				if (restart) {
					// With restart, the order becomes restart, then publish, then launch the
					// client.
					RestartServerJob restartJob = new RestartServerJob(server, launchMode);
					restartJob.setNextJob(publishServerJob);
					restartJob.schedule();
				} else
					publishServerJob.schedule();
			} else if (serverState != IServer.STATE_STOPPING) {
				// This branch covers any state other than starting, started or stopping; a
				// stopping server gets no job at all.
				PublishServerJob publishServerJob = new PublishServerJob(server);
				StartServerJob startServerJob = new StartServerJob(server, launchMode);
				LaunchClientJob clientJob = new LaunchClientJob(server, modules, launchMode, moduleArtifact, launchableAdapter, client);
				
				// The server type decides the order: either start, then publish, then client, or
				// publish, then start, then client. Only the first job of the chain is scheduled;
				// each job then runs its next one.
				if (((ServerType) server.getServerType()).startBeforePublish()) {
					startServerJob.setNextJob(publishServerJob);
					publishServerJob.setNextJob(clientJob);
					startServerJob.schedule();
				} else {
					publishServerJob.setNextJob(startServerJob);
					startServerJob.setNextJob(clientJob);
					publishServerJob.schedule();
				}
			}
		}

	}
}
