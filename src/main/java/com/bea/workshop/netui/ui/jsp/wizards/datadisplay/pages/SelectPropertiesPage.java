/*
 * Wizard page where the user picks which properties of the data source the display shows, through
 * a PropertySelector over the wizard's model. When shown, setVisible makes sure the wizard's
 * expression node bean exists, takes the root property name from the data source page's expression
 * when that page has a control, and refreshes the selector from the bean. validate checks in turn
 * that the bean exists, that ambiguous types are resolved and, when the bean has children, that a
 * property is selected. An inner listener reruns validate on every resolution or selection change.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectionListener;
import com.bea.workshop.netui.ui.swing.widgets.propertyselector.PropertySelectorImpl;
import com.bea.workshop.netui.ui.widgets.propertyselector.PropertySelector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Page where the user selects the properties of the data source that the display shows. It is
 * left out only when the wizard gets a node without children of a known type.
 */
public class SelectPropertiesPage extends BaseDataDisplayWizardPage
{
    private static ResourceLoader _resourceLoader = new ResourceLoader( SelectPropertiesPage.class );

    /**
     * Needs _resourceLoader declared above it, since static fields initialise in textual order.
     */
    public static final String PAGE_NAME = _resourceLoader.resource( "select-properties-page-name" );
    public static final String PROPERTY_SELECTOR = "propertySelector";

    private PropertySelector _propertySelector;

    public SelectPropertiesPage()
    {
        this( PAGE_NAME, PAGE_NAME, null );
    }

    public SelectPropertiesPage( String pageName, String title, ImageDescriptor titleImage )
    {
        super( pageName, title, titleImage );
    }

    public void createControl( Composite parent )
    {
        Composite composite = new Composite( parent, SWT.NONE );
        composite.setLayout( new GridLayout( 1, false ) );

        Label textLabel = new Label( composite, SWT.NONE );
        textLabel.setText( _resourceLoader.resource( "select-properties-text" ) );

        _propertySelector = new PropertySelector( composite, SWT.NONE, 1, getWizard().getModel(), getButtonBar() );
        // FILL_BOTH lets the selector take all remaining space in the single-column grid.
        _propertySelector.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        // Resolving a type or changing the selection can change the outcome of validate.
        _propertySelector.addPropertySelectionListener( new DataDisplayPropertySelectionListener() );

        // Incomplete until the first show, so Finish stays off while the data source page is
        // current.
        setPageComplete( false );
        setControl( composite );
    }

    /** {@inheritDoc} */
    @Override
    protected void setNames()
    {
        setName( _propertySelector, PROPERTY_SELECTOR );
    }

    /** {@inheritDoc} */
    @Override
    protected void validate()
    {
        // Read afresh on each call because the data source page can clear the bean between calls.
        ExpressionNodeBean bean = getWizard().getBean().getExpressionNodeBean();

        // Checks in order: the bean was built, ambiguous types are resolved, then a property is
        // selected. A type without properties (such as int[]) needs no selection: the format
        // page shows it in its simple mode.
        if( bean == null )
        {
            updateState( _resourceLoader.resource( "introspection-failed" ), ERROR, false );
        }
        else if( !_propertySelector.areAmbiguousTypesResolved() )
        {
            updateState( _resourceLoader.resource( "must-resolve-type" ), ERROR, false );
        }
        else if( bean.getChildCount() > 0 && !_propertySelector.isPropertySelected() )
        {
            updateState( _resourceLoader.resource( "must-select-one" ), ERROR, false );
        }
        else
        {
            updateState( true );
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setVisible( boolean visible )
    {
        if( visible )
        {
            // This page is the first user of the bean: on the node path nothing has built it,
            // and DataSourcePage clears it whenever the type changes.
            if( getWizard().getBean().getExpressionNodeBean() == null )
            {
                // Building can fail and leave the bean null; the check below then skips the
                // refresh, and validate reports the failure.
                getWizard().resetExpressionNodeBean();
            }

            ExpressionNodeBean bean = getWizard().getBean().getExpressionNodeBean();
            if( bean != null )
            {
                // Without a node the root is the expression typed on the data source page. That
                // page has a control only when the wizard added it.
                DataSourcePage dataSourcePage = ( DataSourcePage )getWizard().getDataSourcePage();
                if( dataSourcePage.getControl() != null )
                {
                    bean.setPropertyName( dataSourcePage.getExpression() );
                }

                // Refreshed after the property name is set, so the selector's root shows the typed
                // expression.
                _propertySelector.refresh( bean );
            }
        }

        super.setVisible( visible );
    }


    /**
     * Revalidates the page whenever the user resolves a type or changes the selection.
     */
    private class DataDisplayPropertySelectionListener implements PropertySelectionListener
    {
        public void propertyHasBeenResolved( PropertySelectorImpl.PropertyTreeNode node )
        {
            validate();
        }

        public void propertySelectionOccurred( PropertySelectorImpl.PropertyTreeNode node )
        {
            validate();
        }
    }
}
