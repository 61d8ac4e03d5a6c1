/*
 * Shows a label over a FieldArranger that lets the user arrange the fields of the data display.
 * Each time the page's visibility changes, the arranger is refreshed from the ExpressionNodeBean
 * currently held by the wizard's bean, so it reflects the latest introspection result. validate is
 * empty, so this page never changes its completion state.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.widgets.fieldarranger.FieldArranger;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ArrangeFieldsPage extends BaseDataDisplayWizardPage
{
    private static ResourceLoader _resourceLoader = new ResourceLoader( ArrangeFieldsPage.class );

    public static final String PAGE_NAME = _resourceLoader.resource( "page-name" );
    public static final String FIELD_ARRANGER = "fieldArranger";
    
    private FieldArranger _fieldArranger;

    public ArrangeFieldsPage()
    {
        this( PAGE_NAME, PAGE_NAME, null );
    }

    public ArrangeFieldsPage( String pageName, String title, ImageDescriptor titleImage )
    {
        super( pageName, title, titleImage );
    }

    public void createControl( Composite parent )
    {
        Composite composite = new Composite( parent, SWT.NONE );
        composite.setLayout( new GridLayout( 1, false ) );
        
        // Add the label for the field arranger
        Label textLabel = new Label( composite, SWT.NONE );
        textLabel.setText( _resourceLoader.resource( "text1" ) );
        
        // Add the FieldArranger
        _fieldArranger = new FieldArranger( composite, SWT.NONE, false, getButtonBar() );
        _fieldArranger.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        setControl( composite );
    }
    
    /** {@inheritDoc} */
	@Override
	protected void setNames()
	{
        // Tags the arranger widget with the public FIELD_ARRANGER name.
        setName( _fieldArranger, FIELD_ARRANGER );
	}    

	/** {@inheritDoc} */
    @Override
    protected void validate()
    {
    }

    /** {@inheritDoc} */
    @Override
    public void setVisible( boolean visible )
    {
        // The refresh happens before the base setVisible, so the arranger already holds the
        // current fields when the page appears; it also runs when the page is hidden.
        ExpressionNodeBean enb = getWizard().getBean().getExpressionNodeBean();
        _fieldArranger.refresh( enb );
        super.setVisible( visible );
    }

}
