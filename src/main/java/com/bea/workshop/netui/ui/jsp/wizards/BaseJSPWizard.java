/*
 * Serves as the base wizard bound to one workspace file. It looks up the page-flow model for that
 * file, waits for the model's first update to finish, and records the file's project. When the
 * wizard finishes, it only asks the workspace to confirm that the file may be edited, and it
 * returns false if that is refused. Subclasses supply _bean and the pages.
 */
package com.bea.workshop.netui.ui.jsp.wizards;

import com.bea.workshop.common.model.UpdateBlockedException;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.page.beans.PatternBean;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public abstract class BaseJSPWizard extends Wizard
{
    /**
     * Subclasses set this field, and getBean returns null until one does.
     */
    protected PatternBean _bean;

    private IFile         _file;
    private IProject      _project;
    private IPageFlowModel      _model;
    private final String  _helpContextID;
    
    public BaseJSPWizard( IFile file, String helpContextID )
    {
        assert file != null;
        _file = file;
        _model = PageFlowManager.getPageFlowModel( _file );
        // Wait until the model is fully initialized.
        try
        {
            // Blocks until the model's initial update finishes; if the update is blocked, the
            // error is logged and construction goes on with the model as it stands.
            _model.waitForInitialUpdate();
        }
        catch (UpdateBlockedException e)
        {
            LoggingService.logException(NetUIJSPPlugin.getDefault(), e);
        }
       
        _project = _file.getProject();
        
        assert _model != null : "null model";
        assert _project != null : "null project";
        
        _helpContextID = helpContextID;
        
    }
    
    @Override
    public void createPageControls( Composite pageContainer )
    {
        super.createPageControls( pageContainer );
        
        // A null ID leaves the pages without a help context.
        if ( _helpContextID != null )
        {
            IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
            help.setHelp( pageContainer, _helpContextID );
        }
    }
 
    
    public boolean performFinish()
    {
        // Passing the shell lets the workspace interact with the user while deciding whether the
        // file may be edited, for example when the file is read-only.
        IStatus status = ResourcesPlugin.getWorkspace().validateEdit(new IFile[]{_file}, getShell());
        
        if(!status.isOK())
            return false;
        
        return true;
    }
    
    
    public IFile getFile()
    {
        return _file;
    }
    
    
    public IPageFlowModel getModel()
    {
        return _model;
    }

    public PatternBean getBean()
    {
        return _bean;
    }
    
    
    public IProject getProject()
    {
        return _project;
    }
}
