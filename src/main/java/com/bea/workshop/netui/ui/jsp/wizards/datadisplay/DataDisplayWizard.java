/*
 * Builds a wizard that fills a data display bean, either from an expression node the caller
 * supplies or from a data source expression and type the user types in. The constructor picks a
 * JSF or NetUI bean from the faces flag and adds pages to suit the node, with the format page
 * always last. resetExpressionNodeBean gets the node (reusing the given one or introspecting the
 * data source under a progress monitor), wraps it in an ExpressionNodeBean, stores that on the
 * bean and resets the format page with it. performFinish makes sure that bean and a format option
 * exist, then hands over to the base wizard.
 */
package com.bea.workshop.netui.ui.jsp.wizards.datadisplay;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.expression.BasicNetuiDisplayFilter;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.core.page.beans.DataDisplayBean;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.jsf.html.JsfDataDisplayBean;
import com.bea.workshop.netui.core.page.beans.netui.NetuiDataDisplayBean;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.wizards.BaseJSPWizard;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.ArrangeFieldsPage;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.DataSourcePage;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.FormatPage;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.SelectPropertiesPage;
import com.bea.workshop.netui.ui.jsp.wizards.datadisplay.pages.formatselector.FormatSelector;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.PlatformUI;


public class DataDisplayWizard extends BaseJSPWizard
{

    /**
     * In the shown code the mode only selects the window title; getMode exposes it to other
     * callers.
     */
    public static enum Mode
    {
        DataDisplay, OutputPage
    }

    private static ResourceLoader _resourceLoader = new ResourceLoader( DataDisplayWizard.class );

    public static final String TITLE_DATA_DISPLAY = _resourceLoader.resource( "dd-title" );
    public static final String TITLE_OUTPUT_PAGE = _resourceLoader.resource( "op-title" );
    /**
     * Appended to the plug-in id prefix in the constructor to form the full help context id.
     */
    private static final String HELP_CONTEXT_ID = ".data_display_wizard_context";

    /**
     * A null node means the user must supply the data source; being final keeps the page set
     * chosen in the constructor consistent with the branch taken in resetExpressionNodeBean.
     */
    private final ExpressionNode _expressionNode;
    private boolean _faces;
    private boolean _inForm;
    private Mode _mode;
    private FormatPage _formatPage;
    private DataSourcePage _dataSourcePage;

    public DataDisplayWizard( Mode mode, ExpressionNode expressionNode, boolean isFaces, boolean isInForm, IFile file )
    {
        super( file, "com.bea.workshop.netui.ui" + HELP_CONTEXT_ID );

        _faces = isFaces;
        _inForm = isInForm;
        _mode = mode;
        _expressionNode = expressionNode;

        setWindowTitle( getTitle() );

        setDefaultPageImageDescriptor( ImageDescriptor.createFromFile( getClass(), "resources/wizard-data-display.gif" ) );

        setNeedsProgressMonitor( true );

        // The bean kind is fixed here for the wizard's lifetime; getBean's assertion expects
        // either kind to be a DataDisplayBean.
        if( isFaces )
        {
            _bean = new JsfDataDisplayBean();
        }
        else
        {
            _bean = new NetuiDataDisplayBean();
        }

        // Both pages are created even when they are not added, because resetExpressionNodeBean
        // resets the format page and getDataSourcePage returns the data source page either way.
        _dataSourcePage = new DataSourcePage();
        _formatPage = new FormatPage();

        // Page choice: no node gives source, properties, arrange and format; a node with children
        // or an ambiguous type gives properties, arrange and format; any other node, such as a
        // childless, unambiguous one, gives only the format page.
        if( _expressionNode == null )
        {
            addPage( _dataSourcePage );
            addPage( new SelectPropertiesPage() );
            addPage( new ArrangeFieldsPage() );
        }
        else if (_expressionNode.getChildren().size() > 0 || _expressionNode.isAmbiguousType() )
        {
            addPage( new SelectPropertiesPage() );
            addPage( new ArrangeFieldsPage() );
        }

        addPage( _formatPage );
    }

    /**
     * A null mode matches neither branch, so it trips the assertion, or returns null when
     * assertions are disabled.
     */
    private String getTitle()
    {
        if( Mode.DataDisplay.equals( _mode) )
        {
            return TITLE_DATA_DISPLAY;
        }
        else if (Mode.OutputPage.equals(_mode))
        {
            return TITLE_OUTPUT_PAGE;
        }

        assert( false ) : "unknown datadisplay wizard mode";
        return null;
    }

    @Override
    public DataDisplayBean getBean()
    {
        assert _bean instanceof DataDisplayBean;

        return ( DataDisplayBean )_bean;
    }

    public Mode getMode()
    {
        return _mode;
    }

    /**
     * When no node was supplied, this reads the data source page, whose expression and type must
     * both be non-empty, as the assertions require.
     */
    public void resetExpressionNodeBean()
    {
        final DataSourcePage.DataSourceStruct dataSource = (_expressionNode == null) ? _dataSourcePage.getDataSource() : null;

        assert( dataSource != null || _expressionNode != null ) : "null data source and expressionnode";

        if( dataSource != null )
        {
            assert( (dataSource.getDataType() != null && dataSource.getDataType().length() > 0) ) : "null or zero length data type";
            assert( (dataSource.getExpression() != null && dataSource.getExpression().length() > 0) ) : "null or zero length expression";
        }

        IRunnableWithProgress runnable = new IRunnableWithProgress()
        {
            // Cancellation from the expression service is rethrown as InterruptedException, the
            // checked cancellation type IRunnableWithProgress allows.
            public void run( IProgressMonitor monitor ) throws InterruptedException
            {
                try
                {
                    ExpressionNode node = _expressionNode;

                    if( node == null )
                    {
                        // UNKNOWN makes the monitor show indeterminate progress, since the
                        // introspection reports no amount of work.
                        monitor.beginTask( _resourceLoader.resource( "introspecting" ) + " " + dataSource.getDataType() + _resourceLoader.resource( "..." ), IProgressMonitor.UNKNOWN );
                        // The EL flavour follows the faces flag: JSF 1.0 EL for faces pages, JSP
                        // 2.0 EL otherwise, and only the tree's root node is kept.
                        node = ExpressionSvc.get().getExpressionTree( new String[]
                                {dataSource.getExpression()},
                        dataSource.getDataType(),
                        getFile(),
                        isFaces() ? ExpressionSvc.ELType.JSF_1_0_EL_TYPE : ExpressionSvc.ELType.JSP_2_0_EL_TYPE, new BasicNetuiDisplayFilter() ).getRootNode();
                    }

                    // The new ExpressionNodeBean replaces any earlier one, and the format page is
                    // reset with the same instance so its options match the freshly built tree.
                    ExpressionNodeBean nodeBean = new ExpressionNodeBean( node, _faces, _inForm );
                    getBean().setExpressionNodeBean( nodeBean );
                    _formatPage.reset( nodeBean );

                    monitor.done();
                }
                catch( OperationCanceledException e )
                {
                    throw new InterruptedException( e.getMessage() );
                }
            }
        };


        try
        {
            // With a dialog container the runnable runs forked and not cancelable; before the
            // wizard has a container, the workbench progress service runs it behind a busy cursor
            // instead.
            if( getContainer() != null )
            {
                getContainer().run( true, false, runnable );
            }
            else
            {
                PlatformUI.getWorkbench().getProgressService().busyCursorWhile( runnable );
            }
        }
        catch( Exception e )
        {
            // The failure is logged and swallowed, so the bean keeps whatever ExpressionNodeBean
            // it had; performFinish checks for null afterwards.
            LoggingService.logFatal( NetUIJSPPlugin.getDefault(), e );

            boolean invocationOrInterruptEx = e instanceof InvocationTargetException || e instanceof InterruptedException;
            assert( invocationOrInterruptEx ) : "Exception was an unexpected type: " + e.getClass().getName();

            // swallow the exception.
            assert ( false ) : "Exception shouldn't happen here.";
        }
    }

    public FormatPage getFormatPage()
    {
        return _formatPage;
    }

    @Override
    public boolean performFinish()
    {
        // On the format-only path no earlier page builds the bean, so it is built here, before the
        // default format option is derived from it. A failed introspection, already logged, leaves
        // it null and keeps the wizard open.
        if( _bean.getExpressionNodeBean() == null )
        {
            resetExpressionNodeBean();
            if( _bean.getExpressionNodeBean() == null )
                return false;
        }

        // A format option the user already chose is kept; only a missing one is filled with the
        // default derived from the expression node bean.
        if( getBean().getFormatOption() == null )
        {
            getBean().setFormatOption( FormatSelector.getDefaultOption( _bean.getExpressionNodeBean() ) );
        }

        return super.performFinish();
    }

    /**
     * Returns the page even when it was never added, which happens whenever a node was supplied.
     */
    public IWizardPage getDataSourcePage()
    {
        return _dataSourcePage;
    }

    public boolean isFaces()
    {
        return _faces;
    }
}
