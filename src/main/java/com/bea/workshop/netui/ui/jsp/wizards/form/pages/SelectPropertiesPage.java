package com.bea.workshop.netui.ui.jsp.wizards.form.pages;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.model.IBackingFile;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.ui.jsp.widgets.ActionComboPanel;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectionListener;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectorImpl;
import com.bea.workshop.netui.ui.util.LabelGenerator;
import com.bea.workshop.netui.ui.widgets.propertyselector.PropertySelector;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page of the Create/Update Form wizards. This page allows the user
 * to select the properties that are referenced within the form, starting
 * from the root context of the form bean.
 */
public class SelectPropertiesPage
  extends BaseFormWizardPage
{
    // =========================================================================
    // Static Data Members
    // =========================================================================
    
    // Resource Loader
    private static ResourceLoader _resourceLoader =
            new ResourceLoader(SelectPropertiesPage.class);

    // WIDGET_NAME constants
    public static final String PROPERTY_SELECTOR = "propertySelector";

    // Page name constant
    public static final String PAGE_NAME = _resourceLoader.resource("page-name");

    
    // =========================================================================
    // Private Data Members
    // =========================================================================
    
    // The property selector
    private PropertySelector _propertySelector;
    

    // =========================================================================
    // Public Constructors
    // =========================================================================
    
    /**
     * Constructor that uses default values for the name and message.
     */
    public SelectPropertiesPage()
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
    public SelectPropertiesPage( String pageName, String title,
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
        // Create the top level container
        Composite composite = new Composite(parent, SWT.NONE);

        // Use a grid layout for the page
        composite.setLayout(new GridLayout(1, false));
        
        // Add the description label...
        Label textLabel = new Label(composite, SWT.NONE);
        textLabel.setText(_resourceLoader.resource("text"));
        
        // Add the properties selector panel...
        _propertySelector = new PropertySelector(
            composite, 
            SWT.NONE, 
            1, 
            getWizard().getModel(), 
            getButtonBar());
        _propertySelector.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Resolving a type or changing the selection can change the outcome of the checks in
        // validate.
        _propertySelector.addPropertySelectionListener(new FormWizardPropertySelectionListener());
        
        // Set the page complete to false
        setPageComplete(false);
        
        // Set the control
        setControl( composite);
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
        // Get root-level node for the property selector
        ExpressionNodeBean bean = getWizard().getBean().getExpressionNodeBean();
        // setVisible creates the bean before the page shows, so validate can rely on it.
        assert bean != null;
        
        // Checks in order: the root type has properties, then ambiguous types are resolved, then
        // at least one property is selected. The first failure is the only error shown.
        if ( bean.getChildCount() == 0 )
        {
            updateState( _resourceLoader.resource("no-props",
                    new Object[]
                    { bean.getTypeName()}), IMessageProvider.ERROR,
                    false);
        }
        else if ( !_propertySelector.areAmbiguousTypesResolved()  )
        {
            updateState(_resourceLoader.resource("must-resolve-type"),
                    IMessageProvider.ERROR, false);
        }
        else if ( !_propertySelector.isPropertySelected() )
        {
            updateState(_resourceLoader.resource("must-select-one"),
                    IMessageProvider.ERROR, false);
        }
        else
        {
            updateState( true);
        }
    }

    /* (non-Javadoc)
     * @see com.bea.workshop.netui.ui.jsp.wizards.form.pages.BaseFormWizardPage#setNames()
     */
    @Override
    protected void setNames()
    {
        setName(_propertySelector, PROPERTY_SELECTOR );
    }

    /**
     * @see IDialogPage#setVisible(boolean)
     */
    @Override
    public void setVisible( boolean visible )
    {
        // Only take action if the page is visible...
        if ( visible )
        {
            // Reset the expression node bean if it's not available
            if ( getWizard().getBean().getExpressionNodeBean() == null )
            {
                // SelectActionPage nulls the bean whenever the action changes. It is rebuilt here
                // before its root is set and the selector refreshed.
                getWizard().resetExpressionNodeBean();
            }

            // Get the root context for the property selector
            String rootContext;
            
            // If this is a Faces flavor, then we got stuff to do...
            if ( getWizard().isFaces() )
            {
                // If the generate member radio button is selected, then we need a backing file...
                if ( getWizard().getSelectActionPage().isGenerateMemberSelected() )
                {
                    // Obtain the backing file...
                    IBackingFile backingFile = ( PageManager.getPageModel(
                        getWizard().getFile())).getBackingFile();
                    // Generate is offered only when createControl found a backing file, so it is
                    // expected here.
                    assert backingFile != null;
                    
                    // Identify the action form type, or throw an assertion...
                    String type = getWizard().getSelectActionPage().getFormBeanType();
                    // This compares by identity against the NONE constant, so only that exact
                    // instance counts as "no form bean".
                    assert type != null && type != ActionComboPanel.NONE;
                    
                    // Generate the root context for the backing file's field
                    String fieldName = LabelGenerator.generateBackingFileFieldName(backingFile);
                    // The root becomes "backing." plus the generated field name, e.g. a field
                    // "foo" gives "backing.foo".
                    rootContext = "backing." + fieldName;
                }
                else
                {
                    // With Designate, the expression typed on the previous page is the root.
                    rootContext = getWizard().getSelectActionPage().getExpressionText();
                }
            }
            else
            {
                // Non-Faces forms always start from "actionForm".
                rootContext = "actionForm";
            }
                
            // This runs every time the page is shown, so the selector follows any action or data
            // member change made on the previous page.
            getWizard().getBean().getExpressionNodeBean().setPropertyName( 
                rootContext);
            
            // Refresh the property selector
            _propertySelector.refresh( getWizard().getBean().
                    getExpressionNodeBean() );
        }
        
        // Call super to complete the visible state change
        super.setVisible( visible);
    }


    // =========================================================================
    // Inner Classes
    // =========================================================================

    /**
     * FormWizardPropertySelectionListener - Listens for changes made to the
     * property selector for the wizard.
     */
    private class FormWizardPropertySelectionListener
      implements PropertySelectionListener
    {
        /**
         * @see PropertySelectionListener#propertyHasBeenResolved(PropertySelectorImpl.PropertyTreeNode)
         */
        public void propertyHasBeenResolved( PropertySelectorImpl.PropertyTreeNode node )
        {
            // Resolving an ambiguous type can clear the must-resolve error.
            validate();
        }

        /**
         * @see PropertySelectionListener#propertySelectionOccurred(PropertySelectorImpl.PropertyTreeNode)
         */
        public void propertySelectionOccurred( PropertySelectorImpl.PropertyTreeNode node )
        {
            // Selecting or deselecting a property can toggle the must-select error.
            validate();
        }
    }
}
