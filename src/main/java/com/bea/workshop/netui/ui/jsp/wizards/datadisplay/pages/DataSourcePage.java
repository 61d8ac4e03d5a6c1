/*
 * Collects a data source expression and a Java type name, the input DataDisplayWizard introspects
 * when no expression node was supplied. A three-column grouped form holds the two fields and a
 * Browse button that fills both from an expression editor. Every edit revalidates the page, and
 * editing the type also drops any ExpressionNodeBean built for the previous type. getDataSource
 * snapshots both texts for the wizard, and getNextPage copies the expression onto the node bean as
 * its property name.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages;

import com.bea.workshop.common.ui.text.SuggestionTextField;
import com.bea.workshop.common.ui.text.completion.impl.JavaTypeContentProcessor;
import com.bea.workshop.common.ui.util.FontUtil;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.common.util.jdt.ClassUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIDataSourceExprEditor;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DataSourcePage extends BaseDataDisplayWizardPage
{
    private static ResourceLoader _resourceLoader = new ResourceLoader( DataSourcePage.class );

    public static final String DATA_SOURCE_TEXT = "dataSourceText";
    public static final String DATA_TYPE_TEXT = "dataTypeText";
    public static final String PAGE_NAME = _resourceLoader.resource( "page-name" );

    private Text _dataSource;
    private Button _dataSourceButton;
    private SuggestionTextField _dataType;

	/**
	 * Rebuilt at the start of each validate call; isValidType appends the specific reason a type
	 * is rejected.
	 */
	private StringBuffer _msg;
	
    public DataSourcePage()
    {
        this( PAGE_NAME, PAGE_NAME, null );
    }

    public DataSourcePage( String pageName, String title, ImageDescriptor titleImage )
    {
        super( pageName, title, titleImage );
    }

    public void createControl( Composite parent )
    {
        Composite composite = new Composite( parent, SWT.NONE );
        composite.setLayout( new GridLayout( 1, false ) );

        Group group = new Group( composite, SWT.NONE );
        group.setText( _resourceLoader.resource( "data-source" ) );
        group.setFont( FontUtil.getBold() );
        // Three columns per row: a label, a field and a button or spacer; rows with a span of 3
        // are full-width explanatory text.
        GridLayout layout = new GridLayout( 3, false );
        layout.marginWidth = 10;
        group.setLayout( layout );
        GridData gd = new GridData( GridData.FILL_BOTH );
        group.setLayoutData( gd );

        // row 1, col 1
        Label label = new Label( group, SWT.WRAP );
        label.setText( _resourceLoader.resource( "text1" ) );
        gd = new GridData( GridData.FILL_HORIZONTAL );
        gd.verticalIndent = 20;
        gd.horizontalSpan = 3;
        label.setLayoutData( gd );

        // row 2, col 1
        label = new Label( group, SWT.NONE );
        label.setText( _resourceLoader.resource( "data-source-colon" ) );
        gd = new GridData();
        gd.verticalIndent = 0;
        gd.horizontalIndent = 10;
        label.setLayoutData( gd );

        // row 2, col 2
        _dataSource = new Text( group, SWT.BORDER );
        gd = new GridData( GridData.FILL_HORIZONTAL );
        gd.verticalIndent = 0;
        _dataSource.setLayoutData( gd );
        _dataSource.addModifyListener( new ModifyListener()
        {
            public void modifyText( ModifyEvent e )
            {
            	validate();
            }
        } );

        // row 2, col 3
        _dataSourceButton = new Button( group, SWT.PUSH );
        _dataSourceButton.setText( _resourceLoader.resource( "browse" ) );
        _dataSourceButton.addSelectionListener(  new SelectionAdapter()
        {
            public void widgetSelected( SelectionEvent event )
            {
                selectDataSource();
            }
        } );

        // row 3, col 1
        Label spacer = new Label( group, SWT.NONE );
        // Empty cells in the first and third columns keep the example label under the source text
        // field.
        spacer.setText( "" );
        gd = new GridData();
        gd.verticalIndent = 0;
        spacer.setLayoutData( gd );

        // row 3, col 2
        label = new Label( group, SWT.NONE );
        label.setText( _resourceLoader.resource( "example" ));
        gd = new GridData();
        gd.verticalIndent = 0;
        label.setLayoutData( gd );

        // row 3, col 3
        Label spacer2 = new Label( group, SWT.NONE );
        gd = new GridData();
        gd.verticalIndent = 0;
        spacer2.setLayoutData( gd ); 

        // row 4, col 1
        label = new Label( group, SWT.WRAP );
        label.setText( _resourceLoader.resource( "text2") );
        gd = new GridData( GridData.FILL_HORIZONTAL );
        gd.verticalIndent = 20;
        gd.horizontalSpan = 3;
        label.setLayoutData( gd );
        
        // row 5, col 1
        label = new Label( group, SWT.NONE );
        label.setText( _resourceLoader.resource( "data-type-colon") );
        gd = new GridData();
        gd.horizontalIndent = 10;
        label.setLayoutData( gd );

        // row 5, col 2
        IJavaProject jproj = JavaCore.create( getWizard().getFile().getProject() );
        _dataType = new SuggestionTextField( group, SWT.NONE, new JavaTypeContentProcessor( SearchEngine.createJavaSearchScope( new IJavaElement[]{jproj} ), 0, PlatformUI.getWorkbench().getProgressService() ) );
        _dataType.addModifyListener( new ModifyListener()
        {
            public void modifyText( ModifyEvent e )
            {
            	// Clearing the bean keeps a tree built for the old type from being reused; a null
            	// bean makes performFinish introspect again.
            	if( getWizard().getBean().getExpressionNodeBean() != null )
            	{
            		getWizard().getBean().setExpressionNodeBean( null );
            	}
            	
            	validate();
            }
        } );
        gd = new GridData( GridData.FILL_HORIZONTAL );
        gd.verticalIndent = 0;
        _dataType.setLayoutData( gd );

        // row 5, col 3
        Label spacer3 = new Label( group, SWT.NONE );
        gd = new GridData();
        gd.verticalIndent = 0;
        spacer3.setLayoutData( gd );
        
        setControl( composite );
    }
    
    @Override
    public IWizardPage getNextPage()
    {
    	// Only an already built node bean receives the expression as its property name; with none,
    	// navigation proceeds unchanged.
    	if( getWizard().getBean().getExpressionNodeBean() != null )
    	{
    		getWizard().getBean().getExpressionNodeBean().setPropertyName( _dataSource.getText() );
    	}
    	
    	return super.getNextPage();
    }

    /** {@inheritDoc} */
    @Override
    protected void validate()
    {
    	// Checks run in order: empty source, then empty type (both an incomplete page with a plain
    	// message), then an unresolvable type (an error); only when all pass is the page complete.
    	_msg = new StringBuffer();
    	
        if( StringUtil.isEmpty( _dataSource.getText() ) )
        {
        	updateState( ( _msg.length() > 0 ? _msg + " " : "" ) + _resourceLoader.resource( "enter-valid-source" ), NONE, false );
        }
        else if( StringUtil.isEmpty( _dataType.getText() ) )
        {
        	updateState( ( _msg.length() > 0 ? _msg + " " : "" ) + _resourceLoader.resource( "enter-data-type" ), NONE, false );
        }
        else if( !isValidType( _msg ) )
        {
        	// For example, a type of "int" makes isValidType add its arrays-only text, which is
        	// shown before the invalid-type text, separated by a space.
        	updateState( ( _msg.length() > 0 ? _msg + " " : "" ) + _resourceLoader.resource( "data-type-invalid" ), ERROR, false );
        }
        else
        {
        	updateState( true );
        }
    }

    private void selectDataSource()
    {
    	NetUIDataSourceExprEditor editor = new NetUIDataSourceExprEditor();
    	
    	// Both fields change only when the editor reports a completed edit; setting them fires the
    	// modify listeners, so the page revalidates.
    	if( editor.edit( _dataSource.getText(), getWizard().getFile() ) )
    	{
    		_dataSource.setText( editor.getDataSourceExpr() );
    		_dataType.setText( editor.getDataSourceType() );
    	}
    }

    /**
     * Array dimensions are stripped before checking: a simple type is accepted only as an array,
     * so "int[]" passes and "int" fails; any other type must resolve in the wizard's project, so
     * "Foo[]" checks "Foo".
     */
    private boolean isValidType(StringBuffer msg)
    {
        String strippedType = ClassUtil.stripArrayDimensions( getDataType() );
        if( ClassUtil.isSimpleType( strippedType ) )
        {
            // This tests the typed text rather than the stripped name, since the stripped name
            // never ends with brackets.
            if( !( getDataType().endsWith( "[]" ) ) )
            {
                msg.append( _resourceLoader.resource( "only-arrays" ));
                return false;
            }
        }
        else
        {
            // An unresolved type fails without adding a reason, so only the generic invalid-type
            // message is shown.
            IType type = ClassUtil.getType( strippedType, getWizard().getProject() );
            if( type == null )
            {
            	return false;
            }
        }

        return true;
    }
    
    @Override
    protected void setNames()
    {
        setName( _dataSource, DATA_SOURCE_TEXT );
        setName( _dataType, DATA_TYPE_TEXT );
    }

    /**
     * Each call builds a new struct from the current field texts; later edits do not change a
     * struct already returned.
     */
    public DataSourceStruct getDataSource()
    {
        return new DataSourceStruct( getExpression(), getDataType() );
    }

    String getExpression()
    {
        return _dataSource.getText();
    }

    private String getDataType()
    {
        return _dataType.getText();
    }


    /**
     * An inner class holding one expression and type pair; toString renders an expression "x" with
     * type "Foo" as "x {Foo}".
     */
    public class DataSourceStruct
    {
        private String _expression;
        private String _dataTypeString;

        public DataSourceStruct( String expression, String dataType )
        {
            _expression = expression;
            _dataTypeString = dataType;
        }

        public String getDataType()
        {
            return _dataTypeString;
        }

        public String getExpression()
        {
            return _expression;
        }

        @Override
        public String toString()
        {
            return _expression + " {" + getDataType() + "}";
        }
    }

}
