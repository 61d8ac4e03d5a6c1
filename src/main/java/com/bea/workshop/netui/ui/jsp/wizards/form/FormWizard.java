package com.bea.workshop.netui.ui.jsp.wizards.form;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.expression.BasicNetuiDisplayFilter;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.jsf.core.AttributeBean;
import com.bea.workshop.netui.core.page.beans.jsf.html.CommandButtonBean;
import com.bea.workshop.netui.core.page.beans.jsf.html.JsfFormTagBean;
import com.bea.workshop.netui.core.page.beans.netui.ButtonBean;
import com.bea.workshop.netui.core.page.beans.netui.NetuiFormTagBean;
import com.bea.workshop.netui.core.page.model.IBackingFile;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.widgets.ActionComboPanel;
import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizard;
import com.bea.workshop.netui.ui.jsp.wizards.form.pages.ArrangeFieldsPage;
import com.bea.workshop.netui.ui.jsp.wizards.form.pages.SelectActionPage;
import com.bea.workshop.netui.ui.jsp.wizards.form.pages.SelectPropertiesPage;
import com.bea.workshop.netui.ui.util.LabelGenerator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard that creates or updates a form tag in a JSP. Page order is an optional SelectActionPage,
 * then SelectPropertiesPage, then ArrangeFieldsPage.
 */
public class FormWizard extends BaseJSPWizard
{
    private static ResourceLoader _resourceLoader = new ResourceLoader(FormWizard.class);

    private SelectActionPage _selectActionPage;


    public enum Mode
    {
        /**
         * Each title is read from resources once, when Mode is first used. Callers get the text
         * without knowing the key.
         */
        CreateForm("cf-title"), UpdateForm("uf-title");

        // store the title so someone else needn't know the key
        private final String _title;
        private Mode(String titleKey)
        {
            _title = _resourceLoader.resource(titleKey);
        }

        /**
         * Get the title of the page based on the mode.
         *
         * @return the title of the page
         */
        public String getTitle()
        {
            return _title;
        }
    }

    private Mode _mode;
    private IAction _action;
    private boolean _isFaces;

    /**
     * Defines the HelpContextId for when the form wizard is in create mode.
     */
    private static final String HELP_CONTEXT_ID_CREATE = ".create_form_wizard_context";

    /**
     * Defines the HelpContextId for when the form wizard is in update mode.
     */
    private static final String HELP_CONTEXT_ID_UPDATE = ".update_form_wizard_context";


    public FormWizard(Mode mode, IAction action, ISharedFlowReference sharedFlowRef,
            boolean isFaces, IFile jspFile)
    {
        // Only CreateForm gets the create help context; any other mode gets the update one.
        super(jspFile, (mode == Mode.CreateForm ? "com.bea.workshop.netui.ui"
                + HELP_CONTEXT_ID_CREATE
                : "com.bea.workshop.netui.ui" + HELP_CONTEXT_ID_UPDATE));
        _mode = mode;
        _action = action;
        _isFaces = isFaces;

        // we populate the form wiz with an action with a form property
        assert (_action != null ? _action.getFormClass() != null : true) : "can't populate form wiz with action with no form";

        setWindowTitle(getTitle());

        if (mode == Mode.CreateForm)
        {
            setDefaultPageImageDescriptor(ImageDescriptor.createFromFile(this.getClass(),
                    "resources/wizard-form-create.gif"));
        }
        else if (mode == Mode.UpdateForm)
        {
            setDefaultPageImageDescriptor(ImageDescriptor.createFromFile(this.getClass(),
                    "resources/wizard-form-update.gif"));
        }

        setNeedsProgressMonitor(true);

        // if we don't have an action reference in the page flow, then we need to ask
        // one way or another
        if (_action == null || _isFaces)
        {
            _selectActionPage = new SelectActionPage();
            addPage(_selectActionPage);
        }

        // With no action the name stays empty, and the form bean receives that empty name.
        String actionName = "";
        if (_action != null)
        {
            // if the action is in another (shared) flow, we need to prepend
            // the shared flow reference name and a "." to the action name
            if (_action.getModel() == getModel())
                actionName = _action.getName();
            else
            {
                assert sharedFlowRef != null : "sharedFlowReference is null";
                actionName = sharedFlowRef.getName() + "." + _action.getName();
            }
        }
        if (isFaces())
        {
            _bean = new JsfFormTagBean();

            // if we have a real action, add the action to the commandButtonBean value
            CommandButtonBean buttonBean = new CommandButtonBean();
            if (_action != null)
                buttonBean.setLabel(actionName);
            ((JsfFormTagBean) _bean).setCommandButtonBean(buttonBean);
        }
        else
        {
            _bean = new NetuiFormTagBean();

            // if we have a real action, add the action to the buttonBean value
            ButtonBean button = new ButtonBean();
            if (_action != null)
                button.setLabel(actionName);
            // The NetUI button always submits the form, with or without a label.
            button.setType("submit");
            ((NetuiFormTagBean) _bean).setButtonBean(button);
        }

        // set the action name (regardless if our _action is null or not)
        _bean.setActionName(actionName);

        // if we have a real action, make sure that we set the ExpressionNodeBean via
        // a call to resetExpressionNodeBean
        if (_action != null)
            resetExpressionNodeBean();

        addPage(new SelectPropertiesPage());
        addPage(new ArrangeFieldsPage());
    }


    /**
     * The title of the window based off the mode.
     *
     * @return the window title
     */
    private String getTitle()
    {
        String title = _mode.getTitle();
        assert title != null : "unknown form wizard mode";
        return title;
    }


    public Mode getMode()
    {
        return _mode;
    }


    public boolean isFaces()
    {
        return _isFaces;
    }


    /**
     * Rebuilds the form bean's expression tree from the selected action's form class. The action
     * and a non-empty form class are required. During the constructor there is no container yet,
     * so the busy-cursor service is used.
     */
    public void resetExpressionNodeBean()
    {
        final IAction selectedAction = (_action == null ? _selectActionPage.getSelectedAction()
                : _action);
        // _selectActionPage.getSelectedAction() can return null so...
        assert selectedAction != null : "null selected action";
        assert selectedAction.getFormClass() != null && selectedAction.getFormClass().length() > 0 : "null or zero length form class";

        IRunnableWithProgress op = new IRunnableWithProgress()
        {
            public void run(IProgressMonitor monitor) throws InterruptedException
            {
                try
                {
                    // A total of IProgressMonitor.UNKNOWN shows indeterminate progress.
                    monitor.beginTask(_resourceLoader.resource("introspecting") + " "
                            + selectedAction.getFormClass() + _resourceLoader.resource("..."), IProgressMonitor.UNKNOWN);

                    ExpressionNode rootNode = ExpressionSvc.get().getExpressionTree(
                            new String[] { "<root>" },
                            selectedAction.getFormClass(), getFile(),
                            isFaces() ? ExpressionSvc.ELType.JSF_1_0_EL_TYPE : ExpressionSvc.ELType.JSP_2_0_EL_TYPE,
                            new BasicNetuiDisplayFilter()).getRootNode();
                    ExpressionNodeBean bean = new ExpressionNodeBean(rootNode, _isFaces,
                            true);
                    getBean().setExpressionNodeBean(bean);
                    monitor.done();
                }
                catch (OperationCanceledException oce)
                {
                    // Cancellation is reported as InterruptedException, the checked exception the
                    // runnable contract allows for it.
                    throw new InterruptedException(oce.getMessage());
                }
            }
        };
        try
        {
            // Runs forked and not cancelable from the dialog.
            if (getContainer() != null)
                getContainer().run(true, false, op);
            else
                PlatformUI.getWorkbench().getProgressService().busyCursorWhile(op);
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, leaving the previous expression bean in place.
            // Only with assertions enabled do they stop here.
            LoggingService.logFatal(NetUIJSPPlugin.getDefault(), e);
            assert (e instanceof InvocationTargetException || e instanceof InterruptedException) : "Exception was an unexpected type: "
                    + e.getClass().getName();
            assert (false) : "Exception shouldn't happen here.";
        }
    }


    @Override
    public boolean performFinish()
    {
        // JSF only: records the submitted form bean as a "submitFormBean" attribute on the command
        // button. _selectActionPage is never null here, because the constructor adds it for every
        // JSF wizard.
        if (isFaces())
        {
            AttributeBean attrBean = new AttributeBean();
            attrBean.setName("submitFormBean");
            if (_selectActionPage.isGenerateMemberSelected())
            {
                // create a backing file property for this
                IBackingFile backingFile = PageManager.getPageModel(getFile()).getBackingFile();
                assert backingFile != null;

                // Users need simultaneous write access to the JSP file and the java files.
                IStatus rc = ResourcesPlugin.getWorkspace().validateEdit(new IFile[]
                {
                    (IFile) backingFile.getArtifact().getResource(), getFile()
                }, getShell());
                if (!rc.isOK())
                    return false; // user canceled

                String beanType = _selectActionPage.getFormBeanType();
                // Compared by reference against the NONE constant.
                assert beanType != null && beanType != ActionComboPanel.NONE;
                String generatedName = LabelGenerator.generateBackingFileFieldName(backingFile);
                backingFile.requestAddProperty(beanType, generatedName);

                // For a generated field "x" this gives "backing.x", used for both the attribute
                // and the property name.
                String expressionText = "backing." + generatedName;

                attrBean.setValue(expressionText);
                getBean().getExpressionNodeBean().setPropertyName(expressionText);
            }
            else
            {
                attrBean.setValue(_selectActionPage.getExpressionText());
                getBean().getExpressionNodeBean().setPropertyName(_selectActionPage.getExpressionText());
            }

            ((JsfFormTagBean) _bean).getCommandButtonBean().addAttribute(attrBean);
        }

        // Must come after the attribute is added so the command button is written with it.
        return super.performFinish();
    }


    public IAction getAction()
    {
        return _action;
    }


    @Override
    public boolean canFinish()
    {
        // Finish is blocked while on SelectActionPage, because the expression tree for the chosen
        // action is not built until the user moves on.
        IWizardPage currentPage = getContainer().getCurrentPage();
        if (currentPage instanceof SelectActionPage)
        {
            return false;
        }
        else
            return super.canFinish();
    }


    public SelectActionPage getSelectActionPage()
    {
        return _selectActionPage;
    }

}
