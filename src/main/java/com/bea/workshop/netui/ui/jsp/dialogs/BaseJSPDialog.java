package com.bea.workshop.netui.ui.jsp.dialogs;

import com.bea.workshop.common.ui.dialogs.StatusDialog;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.jsp.widgets.FileChooser;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Base dialog class for the various dialogs used by JSP.  This dialog
 * provides dialog OK handling that makes sure the user has write access
 * to the currently open file.
 *
 */
public abstract class BaseJSPDialog extends StatusDialog
{
    private static ResourceLoader _resourceLoader = new ResourceLoader(BaseJSPDialog.class); 
    private GenericNetuiTagBean _bean;
    private IFile _file;
    private IPageFlowModel _model;
    private final String _helpContextID;


    /**
     * The file and page flow model come from whatever editor is active when the dialog is
     * constructed, not when it opens.
     */
    protected BaseJSPDialog(String title, String helpContextID)
    {
        super(title);
    
        loadPageFlowModel();
        
        _helpContextID = helpContextID;
    }
    
    
    /**
     * Ensures that the help system is associated with the context ID specified
     * in the constructor.
     */
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);
        
        // A null help context ID skips help registration.
        if( _helpContextID != null ) {
            IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
            help.setHelp(parent, _helpContextID);
        }
        
        // Runs after super.createContents, so subclass controls already exist when they are named.
        setNames();
        
        return contents;
    }
    
    
    /**
     * Common method call for creating a Dialog and opening it.
     * 
     * @return  the resulting status of the dialog
     * @see Dialog.open
     */
    public int doDialog()
    {
        create();
        return open();
    }


    /**
     * Override OK handling to ensure that the resource specified by the caller
     * is writeable.
     */
    protected void okPressed()
    {
        // populateBean runs before the write check. A refused edit therefore still leaves the new
        // bean in getBean while the dialog stays open.
        _bean = populateBean();

        // validateEdit may use the shell to prompt the user to make the file writable. Any non-OK
        // status keeps the dialog open.
        IStatus status = ResourcesPlugin.getWorkspace().validateEdit(new IFile[] {_file}, getShell());
        if (!status.isOK())
            return;

        super.okPressed();
    }
    
    
    protected abstract void setNames();
    
    public abstract GenericNetuiTagBean populateBean();


    private void loadPageFlowModel()
    {
        IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

        // If the editor's input is not file based, _file and _model keep their current values,
        // which are null after construction.
        if (activeEditor != null)
        {
            IEditorInput input = activeEditor.getEditorInput();

            if (input instanceof IFileEditorInput)
            {
                IFileEditorInput fileInput = (IFileEditorInput) input;
                _file = fileInput.getFile();
                _model = PageFlowManager.getPageFlowModel(_file);
            }
        }
        else
        {
            _model = null;
            _file = null;
        }
    }


    public IFile getFile()
    {
        return _file;
    }


    public IPageFlowModel getModel()
    {
        return _model;
    }


    /**
     * Create a button that will open a <code>FileChooser</code>.
     *
     * @param parent the parent <code>Composite</code>
     * @param textField the <code>Text</code> field where the file name should be put
     * @param type the <code>FileType</code> indicating which extensions should be relevant
     *
     * @return the button
     */
    public Button createBrowseButton(Composite parent, final Text textField, final FileChooser.FileType type) {
        assert parent != null : "null parent"; //$NON-NLS-1$
        assert textField != null : "null textField"; //$NON-NLS-1$

        Button browseButton = new Button(parent, SWT.PUSH);
        browseButton.setText(_resourceLoader.resource("browse", new Object[0])); //$NON-NLS-1$

        // The chooser starts from this dialog's file and writes the chosen name into textField.
        browseButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    new FileChooser(
                        getShell(),
                        BaseJSPDialog.this.getFile(),
                        textField,
                        type);
                }
            });

        return browseButton;
        }    
    
    public GenericNetuiTagBean getBean()
    {
        return _bean;
    }


    /**
     * Validation hook for subclasses; does nothing by default.
     */
    protected void validate()
    {
    }


    protected void setName(Widget widget, String name)
    {
        // The name is stored as widget data under the key "name".
        widget.setData("name", name); //$NON-NLS-1$
    }
    
   


}
