/*
 * Wizard page where the user picks how the data display is formatted, through a FormatSelector
 * that writes each choice into the wizard's bean. The default format can be set before the page
 * has widgets: reset goes through the selector when it exists and otherwise writes the bean
 * directly. When the page is shown, setVisible builds the expression node bean if no earlier page
 * did, then refreshes the selector from the bean; validate reports an error while the bean still
 * has no format option.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.formatselector.FormatSelector;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Last page, always present, where the user picks the display format (table, list or text) that
 * the FormatSelector writes into the wizard's data display bean.
 */
public class FormatPage extends BaseDataDisplayWizardPage
{
    /**
     * Declared before PAGE_NAME because static fields initialise in order; PAGE_NAME reads its
     * text through this loader at class load.
     */
    private static ResourceLoader _resourceLoader = new ResourceLoader( FormatPage.class );

    public static final String PAGE_NAME = _resourceLoader.resource( "format-page-name" );
    /**
     * Widget name that setNames gives the selector.
     */
    public static final String FORMAT_SELECTOR = "formatSelector";

    private FormatSelector _formatSelector;

    public FormatPage()
    {
        // The page name doubles as the title, with no title image.
        this( PAGE_NAME, PAGE_NAME, null );
    }

    public FormatPage( String pageName, String title, ImageDescriptor titleImage )
    {
        super( pageName, title, titleImage );
    }

    public void createControl( Composite parent )
    {
        Composite composite = new Composite( parent, SWT.NONE );
        composite.setLayout( new GridLayout( 1, false ) );

        Label textLabel = new Label( composite, SWT.NONE );
        textLabel.setText( _resourceLoader.resource( "format-text" ) );

        // The selector sets its own layout data and writes every choice straight into the bean.
        _formatSelector = new FormatSelector( composite, SWT.NONE, getWizard().getBean() );
        setControl( composite );
    }

    /**
     * Gives the bean the default format for a newly built expression node bean. The wizard calls
     * this inside its forked runnable, off the display thread, so no widget is touched here;
     * setVisible refreshes the selector.
     */
    public void reset( ExpressionNodeBean bean )
    {
        if( _formatSelector != null )
        {
            _formatSelector.reset( bean );
        }
        else
        {
            // No control yet (the wizard runs without a dialog), so only the bean is set.
            getWizard().getBean().setFormatOption( FormatSelector.getDefaultOption( bean ) );
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void setNames()
    {
        // Runs with the selector built in createControl.
        setName( _formatSelector, FORMAT_SELECTOR );
    }

    /** {@inheritDoc} */
    @Override
    protected void validate()
    {
        // The format is missing only when building the bean failed; the wizard has logged why.
        if( getWizard().getBean().getFormatOption() == null )
        {
            updateState( _resourceLoader.resource( "introspection-failed" ), ERROR, false );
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
            // On the format-only path this is the only page, so nothing has built the bean yet.
            // Building it here also sets the default format, which refresh needs.
            if( getWizard().getBean().getExpressionNodeBean() == null )
            {
                getWizard().resetExpressionNodeBean();
            }

            // reset() left the widgets alone, so the combo and radios follow the bean from here.
            if( getWizard().getBean().getFormatOption() != null )
            {
                // Skipped when building the bean failed and left no format, so the selector is not
                // refreshed with nothing to show and validate reports the failure.
                _formatSelector.refresh();
            }
        }

        // Called last, after the bean and the selector are up to date.
        super.setVisible( visible );
    }
}
