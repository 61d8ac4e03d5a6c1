package com.bea.workshop.netui.ui.jsp.wizards.form.pages;

import com.bea.workshop.common.ui.util.FontUtil;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.PatternBean;
import com.bea.workshop.netui.core.page.beans.jsf.html.JsfFormTagBean;
import com.bea.workshop.netui.core.page.beans.netui.NetuiFormTagBean;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.ui.jsp.widgets.ActionComboPanel;
import com.bea.workshop.netui.ui.jsp.widgets.RowIdSelectorDialog;
import com.bea.workshop.netui.ui.jsp.wizards.form.FormWizard;
import com.bea.workshop.netui.ui.wizards.action.ActionWizard;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page of the Create/Update Form wizards. This page allows the user
 * to select an Action from the Page Flow that is bound to the Form and,
 * depending on the wizard, the item identifier and the data member.
 */
public class SelectActionPage
  extends BaseFormWizardPage
{
    // =========================================================================
    // Static Data Members
    // =========================================================================
    
    // Static ResourceLoader instance loaded using this class loader
    private static ResourceLoader _resourceLoader =
            new ResourceLoader(SelectActionPage.class);
    
    // WIDGET_NAME constants
    public static final String ACTION_COMBO              = "actionCombo";
    public static final String ACTION_NEW_BUTTON         = "actionNewButton";
    public static final String FORM_BEAN_LABEL           = "formBeanLabel";
    public static final String SELECT_ITEM_ID_BUTTON     = "selectItemIdButton";
    public static final String ITEM_ID_TEXT              = "itemIdText";
    public static final String DATA_MEMBER_EXPRESSION_TEXT = "dataMemberExpressionText";
    public static final String GENERATE_MEMBER_BUTTON_TEXT = "generateMemberButton";
    public static final String DESIGNATE_MEMBER_BUTTON_TEXT = "designateMemberButton";

    // Page name constant
    public static final String PAGE_NAME = _resourceLoader.resource("page-name");
    

    // =========================================================================
    // Private Data Members
    // =========================================================================

    // The selected action
    private IAction _selectedAction;
    
    // The Action Combo Panel
    private ActionComboPanel _actionComboPanel;
    
    // Form Bean Label
    private Label _formBeanLabel;
    
    // itemIdText is only used for the Update Form wizard
    private Text _itemIdText;
    
    // The Action Combo Box
    private Combo _actionCombo;
    
    // New action button
    private Button _actionNewButton;
    
    // Select item ID button
    private Button _selectItemIdButton;

    // Data Member expression text control
    private Text _expressionText;
    
    // Data Member expression example text control
    private Label _expressionExample;
    
    // Generate data member radio button
    private Button _generateButton;
    
    // Designate data member radio button
    private Button _designateButton;
    
    // Data member label
    private Label _dataMemberLabel;
    
    // Does this page have a backing file
    private boolean _hasBackingFile;

    
    // =========================================================================
    // Public Constructors
    // =========================================================================
    
    /**
     * Constructor that uses default values for the name and message.
     */
    public SelectActionPage()
    {
        this(PAGE_NAME, PAGE_NAME, null);
    }

    /**
     * Constructor that allows for specification of the page name, message and
     * image.
     * 
     * @param pageName
     *            identifies the page for forward/back navigation
     * @param title
     *            the title for the page
     * @param titleImage
     *            the image for the page
     */
    public SelectActionPage( String pageName, String title,
                             ImageDescriptor titleImage )
    {
        super(pageName, title, titleImage);
    }
    
    
    // =========================================================================
    // IDialogPage Methods
    // =========================================================================
    
    /**
     * @see IDialogPage#createControl(Composite)
     */
    public void createControl( Composite parent )
    {
        // Does this page have an associated backing file?
        if ( getWizard().isFaces() )
        {
            // Only Faces pages can have a backing file. For other pages the flag stays false, so
            // the Generate/Designate radio buttons are never created and every later use of them
            // is guarded by this flag.
            _hasBackingFile = (PageManager.getPageModel(getWizard().getFile())).getBackingFile() != null;
        }

        // Create the top level container
        Composite composite = new Composite(parent, SWT.NONE);

        // Use a grid layout for the page
        GridLayout topLayout = new GridLayout(1, false);
        topLayout.verticalSpacing = 10;
        composite.setLayout(topLayout);
        
        // Add the description label...
        Label descriptionLabel = new Label(composite, SWT.WRAP);
        descriptionLabel.setText(getDescriptionText());
        GridData descriptionData = new GridData(SWT.FILL, SWT.FILL, true, false);
        descriptionData.widthHint = 300;
        descriptionLabel.setLayoutData(descriptionData);

        // Create a grid layout for the next group
        Group group;
        // The action row is label, combo and new-action button (3 columns). The fixed-action Faces
        // case has no button, so it uses 2 columns.
        GridLayout actionGroupLayout;
        
        // Create a group
        group = new Group(composite, SWT.NONE);
        group.setText(getActionGroupText());
        group.setFont(FontUtil.getBold());
        
        // setup the gridlayout based on wizard flavor
        if (getWizard().isFaces() && getWizard().getAction()!=null)
            actionGroupLayout = new GridLayout(2, false);
        else
            actionGroupLayout= new GridLayout(3, false);

        actionGroupLayout.verticalSpacing = 10;
        group.setLayout(actionGroupLayout);
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        // Add a label
        Label actionInstructionsLabel = new Label(group, SWT.WRAP);
        actionInstructionsLabel.setText(getActionInstructionsText());
        GridData actionInstructionsData = new GridData(SWT.FILL, SWT.FILL, true, false);
        actionInstructionsData.horizontalSpan = 3;
        actionInstructionsData.widthHint = 300;
        actionInstructionsLabel.setLayoutData(actionInstructionsData);


        
        // Add a label
        Label actionLabel = new Label(group, SWT.WRAP);
        actionLabel.setText(_resourceLoader.resource("action-colon"));
        
        // Add the action drop down widget...
        _actionCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
        // A Faces wizard opened with an action fixes that action. The combo shows only its name,
        // preselected and disabled. No new-action button or ActionComboPanel is created, so both
        // stay null. setNames, updateAction, getFormBeanType and setNoActionWithFormMessage rely
        // on that null.
        if (getWizard().isFaces() && getWizard().getAction() != null) {
            _actionCombo.add(getWizard().getBean().getActionName());
            _actionCombo.select(0);
            _actionCombo.setEnabled(false);
        } else {
            // Add the action new button...
            _actionNewButton = new Button(group, SWT.PUSH);
        
            // Add the action combo panel, which manages the action combo and
            // the new action button...
            _actionComboPanel = new ActionComboPanel(
                getShell(), 
                _actionCombo, 
                _actionNewButton, 
                getWizard().getModel(), 
                false,
                true, 
                (getWizard().getMode() == FormWizard.Mode.UpdateForm)
                    ? ActionWizard.UPDATE_ITEM_VIA_CONTROL_TEMPLATE
                    : ActionWizard.ADD_ITEM_VIA_CONTROL_TEMPLATE);
            // Every combo change re-reads the selected action and revalidates.
            _actionComboPanel.addModifyListener(new ActionComboListener());
                
        }
        
        // Add a label
        Label formBeanTypeLabel = new Label(group, SWT.WRAP);
        if ( getWizard().isFaces() )
        {
            formBeanTypeLabel.setText( _resourceLoader.resource(
                "form-bean-type-colon") );
        }
        else
        {
            formBeanTypeLabel.setText( _resourceLoader.resource("form-bean-colon") );
        }
        
        // Add the form bean label. It gets initialized to display the
        // selected action's form bean type
        _formBeanLabel = new Label(group, SWT.WRAP);
        GridData formBeanData;
        // The form bean value fills the rest of its row after its label: 1 cell in the 2-column
        // layout, 2 cells in the 3-column layout.
        if (getWizard().isFaces() && getWizard().getAction() != null)
            formBeanData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        else
            formBeanData = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
        _formBeanLabel.setLayoutData(formBeanData);
        
        // Only show this group of widgets if we're updating an existing form...
        if ( getWizard().getMode() == FormWizard.Mode.UpdateForm )
        {
            // Create a group to hold the Item ID widgets
            Group rowIdGroup = new Group(composite, SWT.NULL);
            rowIdGroup.setFont(FontUtil.getBold());
            rowIdGroup.setText(_resourceLoader.resource("item-identifier"));

            // use a grid layout with 3 columns
            GridLayout itemIdGroupLayout = new GridLayout(3, false);
            itemIdGroupLayout.verticalSpacing = 10;
            rowIdGroup.setLayout(itemIdGroupLayout);

            // make the group fill horizontally
            GridData rowIdGroupData = new GridData(GridData.FILL_HORIZONTAL);
            rowIdGroup.setLayoutData(rowIdGroupData);

            // add label
            Label updateFormLabel = new Label(rowIdGroup, SWT.WRAP);
            updateFormLabel.setText(_resourceLoader.resource("update-form-text"));

            // the update form needs to take up all three column
            GridData updateFormData = new GridData(GridData.FILL_HORIZONTAL);
            updateFormData.horizontalSpan = 3;
            updateFormLabel.setLayoutData(updateFormData);

            // add a label
            Label itemIdLabel = new Label(rowIdGroup, SWT.WRAP);
            itemIdLabel.setText(_resourceLoader.resource("item-identifier-colon"));

            // add a text control
            _itemIdText = new Text(rowIdGroup, SWT.BORDER);

            // it gets all of the horizontal amount of space
            GridData itemIdData = new GridData(GridData.FILL_HORIZONTAL);
            _itemIdText.setLayoutData(itemIdData);
            // The item ID cannot be typed. It is set only from the Select dialog and cleared when
            // the action changes.
            _itemIdText.setEditable(false);
            _itemIdText.setEnabled(false);

            // add the select button
            _selectItemIdButton = new Button(rowIdGroup, SWT.PUSH);
            _selectItemIdButton.setText(_resourceLoader.resource("select"));
            _selectItemIdButton.addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {
                    // Create the expression node bean if it hasn't been
                    // created yet
                    if ( getWizard().getBean().getExpressionNodeBean() ==
                            null )
                    {
                        getWizard().resetExpressionNodeBean();
                    }

                    RowIdSelectorDialog rowIdSelector =
                        new RowIdSelectorDialog(getWizard().getContainer().
                            getShell(),
                            getWizard().getBean().getExpressionNodeBean(),
                            getWizard().getModel());

                    // Only on OK are the chosen row ID nodes shown, as a comma-joined list.
                    // Revalidating lets Update mode clear its "select a valid ID" warning.
                    if (rowIdSelector.doDialog() == IDialogConstants.OK_ID)
                    {
                        FormWizard wiz = getWizard();
                        PatternBean bean = wiz.getBean();
                        ExpressionNodeBean enbean = bean.getExpressionNodeBean();
                        List<ExpressionNodeBean> rowIdNodes = enbean.getRowIdNodes();
                        String selectionText = generateSelectionText(rowIdNodes);
                        _itemIdText.setText(selectionText);
                        validate();
                    }
                }
            });
        }

        // Only add the data member widgets for Faces wizards
        if ( getWizard().isFaces() )
        {
            // Create a new group for the data member section
            Group dataMemberGroup = new Group(composite, SWT.NONE);
            dataMemberGroup.setFont(FontUtil.getBold());
            dataMemberGroup.setText(_resourceLoader.resource("data-member"));

            // Add a grid layout with 3 columns
            GridLayout dataMemberGroupLayout = new GridLayout(3, false);
            dataMemberGroupLayout.verticalSpacing = 10;
            dataMemberGroup.setLayout(dataMemberGroupLayout);

            // Use all available width to display the group
            GridData dataMemberGroupData = new GridData(GridData.FILL_HORIZONTAL);
            dataMemberGroup.setLayoutData(dataMemberGroupData);
            
            // Only include radio buttons if we have a backing file
            if ( _hasBackingFile )
            {
                // Add the Generate Backing File Member radio button
                _generateButton = new Button(dataMemberGroup, SWT.RADIO);
                _generateButton.setText(_resourceLoader.resource("generate-text"));
                GridData generateData = new GridData();
                generateData.horizontalSpan = 3;
                _generateButton.setLayoutData(generateData);
                _generateButton.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        // Generate needs no user expression, so the data member widgets are
                        // disabled. Revalidating drops the empty-expression requirement.
                        setDataMemberEnabled( false);
                        validate();
                    }
                });

                // Add the Designate Member radio button
                _designateButton = new Button(dataMemberGroup, SWT.RADIO);
                _designateButton.setText(
                        _resourceLoader.resource("submit-form-bean-text"));
                GridData designateData = new GridData();
                designateData.horizontalSpan = 3;
                _designateButton.setLayoutData(designateData);
                _designateButton.addSelectionListener(new SelectionAdapter()
                {
                    public void widgetSelected(SelectionEvent e)
                    {
                        // Designate takes the member from the expression field, so it is enabled.
                        // Revalidating makes an empty expression block the page again.
                        setDataMemberEnabled( true);
                        validate();
                    }
                });
            }

            // Create spacer
            Label dataMemberSpacerLabel = new Label(dataMemberGroup, SWT.NONE);
            
            // Add a label for the data member text
            _dataMemberLabel = new Label(dataMemberGroup, SWT.WRAP);
            _dataMemberLabel.setText(_resourceLoader.resource("data-member-colon"));

            // Data Member edit text widget...
            _expressionText = new Text(dataMemberGroup, SWT.BORDER);
            GridData expressionTextData = new GridData(GridData.FILL_HORIZONTAL);
            expressionTextData.verticalIndent = 0;
            _expressionText.setLayoutData(expressionTextData);
            _expressionText.addModifyListener(new ModifyListener()
            {
                /**
                 * @see ModifyListener#modifyText(ModifyEvent)
                 */
                public void modifyText(ModifyEvent e)
                {
                    // Revalidate on every keystroke so the empty-expression check tracks the
                    // field.
                    validate();
                }
            });

            // Add label spacer for indent
            Label spacer = new Label( dataMemberGroup, SWT.NONE);
            // This spacer starts the example row. Its 14-pixel width hint sets column one's width
            // for both rows, indenting the data member label and example under the radio buttons.
            GridData spacerData = new GridData();
            spacerData.widthHint = 14;
            spacer.setLayoutData( spacerData);

            // Add spacer
            Label dataMemberExampleSpacerLabel =
                    new Label(dataMemberGroup, SWT.NONE);
            
            // Add an example label
            _expressionExample = new Label(dataMemberGroup, SWT.WRAP);
            _expressionExample.setText(_resourceLoader.resource("example"));
            GridData expressionExampleData = new GridData();
            _expressionExample.setLayoutData(expressionExampleData);

            // Initialize the radio button state
            if ( _hasBackingFile )
            {
                // SWT setSelection does not fire selection events, so the generate listener won't
                // run. The data member widgets are disabled explicitly to match the default
                // choice.
                _generateButton.setSelection( true);
                setDataMemberEnabled( false);
            }
        }

        
        // Update the action controls...
        updateAction();
        
        // Set the control
        setControl(composite);
    }

    
    // =========================================================================
    // BaseFormWizardPage Methods
    // =========================================================================

    /**
     * @see BaseFormWizardPage#validate()
     */
    @Override
    protected void validate()
    {
        FormWizard.Mode wizardMode = getWizard().getMode();
        if ( FormWizard.Mode.CreateForm.equals( wizardMode) )
        {
            // Create mode needs only a selected action.
            updateState(getSelectedAction() != null);
        }
        else if ( FormWizard.Mode.UpdateForm.equals( wizardMode) )
        {
            // Update mode checks in order: an action must be chosen, then at least one row ID
            // node. Only the first failing check is reported.
            if (getSelectedAction()==null)
                updateState(_resourceLoader.resource("select-valid-action"), IMessageProvider.WARNING,
                            false);
            else if (getWizard().getBean().getExpressionNodeBean()==null || getWizard().getBean().getExpressionNodeBean().getRowIdNodes().size()==0)
                updateState(_resourceLoader.resource("select-valid-id"), IMessageProvider.WARNING, false);
            else
                updateState(true);

            // The Select item ID button exists only in Update mode, which this branch guarantees.
            // It is usable only while the combo lists at least one action.
            _selectItemIdButton.setEnabled( _actionCombo.getItemCount() > 0);
        }
        
        // There's specific stuff to validate for the Faces flavor...
        if ( getWizard().isFaces() && ( !_hasBackingFile
                || _designateButton.getSelection() ) )
        {
            // Reached only on Faces pages with no backing file or with Designate selected. The
            // short-circuit keeps _designateButton, created only with a backing file, from being
            // read when null.
            StringBuilder msg = new StringBuilder();
            
            // The expression text may not be empty
            if ( StringUtil.isEmpty( _expressionText.getText() ) )
            {
                // This runs after the mode checks and overrides whatever state they set, leaving
                // the page incomplete until an expression is typed.
                updateState( (msg.length() > 0 ? msg + "\n" : "") +
                        _resourceLoader.resource("enter-valid-expr"),
                        IMessageProvider.NONE, false);
            }
        }
        
        // Kept last so the "no action with form" warning overrides any earlier state. It never
        // fires in the fixed-action case, where there is no combo panel.
        setNoActionWithFormMessage();
    }

    /* (non-Javadoc)
     * @see com.bea.workshop.netui.ui.jsp.wizards.form.pages.BaseFormWizardPage#setNames()
     */
    @Override
    protected void setNames()
    {
        setName(_actionCombo, ACTION_COMBO );
        // The new-action button is absent in the fixed-action Faces case.
        if ( _actionNewButton != null )
        {
            setName(_actionNewButton, ACTION_NEW_BUTTON);
        }
        setName(_formBeanLabel, FORM_BEAN_LABEL );
        // The item ID widgets exist only in Update mode.
        if ( getWizard().getMode() == FormWizard.Mode.UpdateForm )
        {
            setName(_selectItemIdButton, SELECT_ITEM_ID_BUTTON );
            setName(_itemIdText, ITEM_ID_TEXT );
        }
        
        // There are specific widgets to name for the Faces flavor...
        if ( getWizard().isFaces() )
        {
            setName(_expressionText, DATA_MEMBER_EXPRESSION_TEXT );
            // The radio buttons exist only with a backing file.
            if ( _hasBackingFile )
            {
                setName(_generateButton, GENERATE_MEMBER_BUTTON_TEXT );
                setName(_designateButton, DESIGNATE_MEMBER_BUTTON_TEXT );
            }
        }
    }

    /**
     * Enables or disables the data member widgets.
     * 
     * @param state true to enable the widgets, false to disable them
     */
    private void setDataMemberEnabled( boolean state)
    {
        _expressionText.setEnabled( state);
        _expressionExample.setEnabled( state);
        _dataMemberLabel.setEnabled( state);
    }
    
    /**
     * If the form bean has no associated actions, display a warning
     * to let the user know. Do not change the state of the 
     * validatable widgets, simply add this message to the list
     * of validation errors.
     */
    private void setNoActionWithFormMessage()
    {
        // A null panel means the fixed-action case, which gets no warning.
        if (_actionComboPanel!=null && _actionComboPanel.getNumberOfActionsInCombo() == 0)
        {
            updateState( _resourceLoader.resource( "no-action-with-form"), 
                    IMessageProvider.WARNING, false);
        }
    }

    
    // =========================================================================
    // Private Methods
    // =========================================================================

    /**
     * Provides detailed instructions for the set of controls associated with
     * the set of action comboxes of the wizard.
     *
     * @return the action instruction text
     */
    private String getActionInstructionsText()
    {
        String actionInstructionsText = null;

        // Add different content depending on the mode of the wizard...
        FormWizard.Mode wizardMode = getWizard().getMode();
        if ( FormWizard.Mode.CreateForm.equals( wizardMode) )
        {
            actionInstructionsText =
                    _resourceLoader.resource("create-action-text");
        }
        else if ( FormWizard.Mode.UpdateForm.equals( wizardMode) )
        {
            actionInstructionsText =
                    _resourceLoader.resource("update-action-text");
        }

        // Only Create and Update are handled. Any other mode returns null when assertions are off.
        assert actionInstructionsText != null : "unknown form wizard mode";
        return actionInstructionsText;
    }

    /**
     * Provides the name of the group of controls associated with the set of
     * action comboxes of the wizard.
     *
     * @return the action group name
     */
    private String getActionGroupText()
    {
        String actionGroupText = null;

        // Add different content depending on the mode of the wizard...
        FormWizard.Mode wizardMode = getWizard().getMode();
        if ( FormWizard.Mode.CreateForm.equals( wizardMode) )
        {
            actionGroupText = _resourceLoader.resource("action");
        }
        else if ( FormWizard.Mode.UpdateForm.equals( wizardMode) )
        {
            actionGroupText = _resourceLoader.resource("update-action");
        }

        assert actionGroupText != null : "unknown form wizard mode";
        return actionGroupText;
    }

    /**
     * Return the appropriate description text for the mode and flavor of
     * the wizard.
     *
     * @return the description text for the wizard
     */
    private String getDescriptionText()
    {
        String description = null;

        // Get the mode of the wizard...
        FormWizard.Mode wizardMode = getWizard().getMode();
        if ( FormWizard.Mode.CreateForm.equals( wizardMode) )
        {
            description = _resourceLoader.resource("create-desc");
        }
        else if ( FormWizard.Mode.UpdateForm.equals( wizardMode) )
        {
            if (getWizard().isFaces())
                description = _resourceLoader.resource("update-desc-jsf");
            else
                description = _resourceLoader.resource("update-desc-netui");
        }

        assert description != null : "unknown form wizard mode";
        return description;
    }


    // =========================================================================
    // Inner Classes
    // =========================================================================

    /**
     * ActionComboListener - updates the selected action whenever the action
     * combo changes.
     */
    private class ActionComboListener implements ModifyListener
    {
        /**
         * @see ModifyListener#modifyText(ModifyEvent)
         */
        public void modifyText(ModifyEvent e)
        {
            updateAction();
        }
    }

    /**
     * @return the currently selected action, or null if there is none
     */
    public IAction getSelectedAction()
    {
        return _selectedAction;
    }

    /**
     * Determines if the generate member radio button has been selected.
     * Only for Faces wizards.
     * 
     * @return true if generate member is selected, otherwise 
     *          designate member is selected
     */
    public boolean isGenerateMemberSelected()
    {
        // Mirrors creation: the radio buttons exist only for Faces with a backing file. Everywhere
        // else the answer is false, meaning a designated member.
        if ( getWizard().isFaces() && _hasBackingFile )
        {
            assert _generateButton != null;
            return _generateButton.getSelection();
        }
        
        // No generate member option without a Faces wizard and backing file
        return false;
    }
    
    /**
     * Accesses the text for the expression field. Made public to
     * support the Form Wizard.
     * 
     * @return the expression text
     */
    public String getExpressionText()
    {
        // The expression field exists only for Faces wizards. Callers must not use this otherwise.
        assert _expressionText != null;
        return _expressionText.getText();
    }

    /**
     * @return the form bean type of the selected action
     */
    public String getFormBeanType()
    {
        // The panel is null only in the fixed-action Faces case, where the wizard's action is
        // non-null.
        if ( _actionComboPanel == null ) {
            assert getWizard().getAction()!=null;
            return getWizard().getAction().getFormClass();
        }

        return _actionComboPanel.getFormBeanType();
    }

    /**
     * Updates information relating to the selected Action. When a new
     * Action is selected, associated controls such as the form bean label
     * are updated automatically.
     */
    private void updateAction()
    {
        assert _formBeanLabel != null;

        // Update information with the information from the combo
        // panel if there is one, otherwise use the model information

        if ( _actionComboPanel != null ) {
            _selectedAction = _actionComboPanel.getSelectedAction();
            _formBeanLabel.setText( _actionComboPanel.getFormBeanType());
        } else {
            // With no combo panel the selection is the wizard's fixed action, which is non-null in
            // that case.
            _selectedAction = getWizard().getAction();
            _formBeanLabel.setText( getWizard().getAction().getFormClass());
        }

        // Update the Form bean and action name
        if ( _selectedAction != null )
        {
            String formClass = _selectedAction.getFormClass();
            // Every selectable action is expected to carry a form class.
            assert formClass != null && formClass.length() > 0 :
                    "null or zero length form class";

            String actionName = _actionComboPanel != null ?
                    _actionComboPanel.getActionName(_selectedAction) :
                    getWizard().getBean().getActionName();

            // The casts assume a Faces wizard's bean is a JsfFormTagBean and any other is a
            // NetuiFormTagBean. Faces puts the action name and label on the command button. NetUI
            // sets the action on the form bean and only the label on the button.
            if ( getWizard().isFaces() )
            {
                ((JsfFormTagBean)getWizard().getBean()).getCommandButtonBean().setActionName(actionName);
            	((JsfFormTagBean)getWizard().getBean()).getCommandButtonBean().setLabel(actionName);
            }
            else
            {
                getWizard().getBean().setActionName(actionName);
                ((NetuiFormTagBean)getWizard().getBean()).getButtonBean().setLabel( actionName);
            }
        }
        
        // Clear the Item ID text widget
        if ( _itemIdText != null )
        {
            _itemIdText.setText("");
        }
        // A new action invalidates any item ID chosen for the old one. The text and the expression
        // node bean are cleared, so the Select button and the properties page rebuild the bean
        // from the new action. In Update mode validate then warns until an ID is chosen again.
        getWizard().getBean().setExpressionNodeBean( null);
        

        // Validate the page
        validate();
    }

    /**
     * Builds a comma separated list of the property paths of the selections.
     *
     * @param selections the selected expression nodes
     * @return the selection text
     */
    private String generateSelectionText( List<ExpressionNodeBean> selections )
    {
        assert selections != null : "null selections";

        // Iterate through all of the selections and add them to a string
        // buffer
        StringBuilder sb = new StringBuilder();
        for ( ExpressionNodeBean expressionNodeBean : selections )
        {
            // A separator goes before every entry but the first, and an empty list yields "".
            // Example: paths "a.id" and "b.key" give "a.id, b.key".
            if ( sb.length() > 0 )
            {
                sb.append( ", ");
            }

            sb.append( expressionNodeBean.getPropertyPath() );
        }

        // Return the string version of the string buffer
        return sb.toString();
    }
}
