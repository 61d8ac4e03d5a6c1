package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.common.ui.dialogs.StatusDialog;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.dialogs.BaseJSPDialog;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridTagBeanGenerator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main class of the data grid editor.  This class is responsible for 
 * creating the tabs and populating the bean
 */
public class GridEditor extends BaseJSPDialog
{
    //------------------------------------------------------------------------------------------
    // constants
    //------------------------------------------------------------------------------------------

    /** width of grid editor */
    private static final int GRID_EDITOR_DEFAULT_WIDTH = 500;

    /** height of grid editor */
    private static final int GRID_EDITOR_DEFAULT_HEIGHT = 500;

    // names for controls
    public static final String NAME_OF_ANCHOR_ACTION_COMBO = "bea.netui.dialog.GridEditor.combo.AnchorActionCombo";
    public static final String NAME_OF_ANCHOR_URL_TEXT = "bea.netui.dialog.GridEditor.text.AnchorUrlText";
    public static final String NAME_OF_BROWSE_URL_BUTTON = "bea.netui.dialog.GridEditor.button.BrowseUrlButton";
    public static final String NAME_OF_COLUMN_PARAMETERS_DELETE_BUTTON = "bea.netui.dialog.GridEditor.table.ColumnParametersDeleteButton";
    public static final String NAME_OF_COLUMN_PARAMETERS_NEW_BUTTON = "bea.netui.dialog.GridEditor.table.ColumnParametersNewButton";
    public static final String NAME_OF_COLUMN_PARAMETERS_SELECT_BUTTON = "bea.netui.dialog.GridEditor.table.ColumnParametersSelectButton";
    public static final String NAME_OF_COLUMN_PARAMETERS_TABLE = "bea.netui.dialog.GridEditor.table.ColumnParametersTable";
    public static final String NAME_OF_COLUMNS_TAB_FOLDER = "bea.netui.dialog.GridEditor.table.ColumnPropertiesTabFolder";
    public static final String NAME_OF_COLUMNS_TABLE = "bea.netui.dialog.GridEditor.table.ColumnsTable";
    public static final String NAME_OF_CUSTOM_MARKUP_SELECT_BUTTON = "bea.netui.dialog.GridEditor.button.CustomMarkupSelectButton";
    public static final String NAME_OF_CUSTOM_MARKUP_TEXT = "bea.netui.dialog.GridEditor.text.CustomMarkupText";
    public static final String NAME_OF_DATA_DISPLAY_TEXT = "bea.netui.dialog.GridEditor.text.DataDisplayText";
    public static final String NAME_OF_DATA_DISPLAY_SELECT_BUTTON = "bea.netui.dialog.GridEditor.button.DataDisplaySelectButton";
    public static final String NAME_OF_DATA_SOURCE_NAME_TEXT = "bea.netui.dialog.GridEditor.text.DataSourceNameText";
    public static final String NAME_OF_DATA_SOURCE_TYPE_TEXT = "bea.netui.dialog.GridEditor.text.DataSourceTypeText";
    public static final String NAME_OF_DELETE_COLUMN_BUTTON = "bea.netui.dialog.GridEditor.button.DeleteColumnButton";
    public static final String NAME_OF_FORMATTER_COMBO = "bea.netui.dialog.GridEditor.combo.FormatterCombo";
    public static final String NAME_OF_FORMATTER_PATTERN_TEXT = "bea.netui.dialog.GridEditor.text.FormatterPatternText";
    public static final String NAME_OF_GRID_NAME_TEXT = "bea.netui.dialog.GridEditor.text.GridNameText";
    public static final String NAME_OF_IMAGE_TEXT = "bea.netui.dialog.GridEditor.text.ImageText";
    public static final String NAME_OF_IMAGE_SELECT_BUTTON = "bea.netui.dialog.GridEditor.button.ImageSelectButton";
    public static final String NAME_OF_NEW_ACTION_BUTTON = "bea.netui.dialog.GridEditor.button.NewActionButton";
    public static final String NAME_OF_NEW_COLUMN_BUTTON = "bea.netui.dialog.GridEditor.button.NewColumnButton";
    public static final String NAME_OF_MOVE_COLUMN_DOWN_BUTTON = "bea.netui.dialog.GridEditor.button.MoveColumnDownButton";
    public static final String NAME_OF_MOVE_COLUMN_UP_BUTTON = "bea.netui.dialog.GridEditor.button.MoveColumnUpButton";
    public static final String NAME_OF_ROOT_TAB_FOLDER = "bea.netui.dialog.GridEditor.text.RootTabFolder";
    public static final String NAME_OF_SELECT_COLUMNS_BUTTON = "bea.netui.dialog.GridEditor.button.SelectColumnsButton";
    public static final String NAME_OF_STATIC_DISPLAY_TEXT = "bea.netui.dialog.GridEditor.text.StaticDisplayText";
    public static final String NAME_OF_STATIC_IMAGE_SOURCE_TEXT = "bea.netui.dialog.GridEditor.text.StaticImageSourceText";
    public static final String NAME_OF_STYLE_PREFIX_TEXT = "bea.netui.dialog.GridEditor.text.StylePrefixText";
    public static final String NAME_OF_URL_SWITCHER_BUTTON = "bea.netui.dialog.GridEditor.button.UrlSwitcherButton";
    public static final String NAME_OF_ACTION_SWITCHER_BUTTON = "bea.netui.dialog.GridEditor.button.ActionSwitcherButton";

    /** context id for help */
    private static final String HELP_CONTEXT_ID = ".data_grid_wizard_context";


    //------------------------------------------------------------------------------------------
    // private static attributes
    //------------------------------------------------------------------------------------------

    /** provide localized strings */
    private static ResourceLoader _resourceLoader = new ResourceLoader(GridEditor.class);

    /** keep track of images used in the grid editor */
    private static ImageRegistry _imageRegistry;


    //------------------------------------------------------------------------------------------
    // private attributes
    //------------------------------------------------------------------------------------------

    /** is the dialog currently open? */
    private boolean _isOpen = false;

    /** root folder for the entire dialog; contains all the tabs */
    private TabFolder _tabFolder;

    /** list of the tabs */
    private List<GridTab> _gridTabs;

    /** convenience reference to the general tab */
    private GridGeneralTab _generalTab;

    /** store the data about the grid as it changes */
    private GridModel _gridModel;

    //------------------------------------------------------------------------------------------
    // static functions
    //------------------------------------------------------------------------------------------

    /**
     * Return a localized, formatted message based on the given key and optional arguments.
     * @param resourceLoader used to resolve the string constant 
     * @param key key
     * @param args optional arguments
     * @return localized, formatted string
     */
    public static String getStatusMessage(ResourceLoader resourceLoader, String key, Object... args)
    {
        String val = resourceLoader.resource(key);
        // MessageFormat is applied only when arguments are given. With no arguments the resource
        // text is returned as is, so braces and single quotes stay literal. With arguments,
        // MessageFormat quoting applies. For example, "Column {0} missing" with "id" gives "Column
        // id missing".
        return (args == null || args.length == 0 ? val : MessageFormat.format(val, args));
    }



    /**
     * This and the two methods below pass the message straight to the matching StatusDialog
     * factory.
     */
    public static IStatus makeGridInfoStatus(String message)
    {
        return StatusDialog.makeInfoStatus(message);
    }



    public static IStatus makeGridWarningStatus(String message)
    {
        return StatusDialog.makeWarningStatus(message);
    }



    public static IStatus makeGridErrorStatus(String message)
    {
        return StatusDialog.makeErrorStatus(message);
    }



    public static Image getIcon(String iconName)
    {
        // Icons are looked up under the icons folder of the NetUI JSP plugin.
        return getIcon(NetUIJSPPlugin.getDefault(), iconName);

    }



    /**
     * Perform some resource cleanup on dialog close.
     * @see org.eclipse.jface.window.Window#close()
     */
    public boolean close()
    {
        // The registry is static, so this disposes the cached icons for every caller of getIcon,
        // not just this dialog. The next getIcon call starts a fresh registry.
        cleanup();
        return super.close();
    }



    /**
     * Free some resources used for this dialog.
     */
    private void cleanup()
    {
        // free the image registry which stores all the tab item images
        getImageRegistry().dispose();

        // drop the reference so a fresh registry is created on next use
        resetImageRegistry();
    }



    /**
     * @param node contains all the information for the data source -- only
     * non-null in some cases
     */
    public GridEditor(ExpressionNode node)
    {
        // The help context id becomes "com.bea.workshop.netui.ui.data_grid_wizard_context".
        super(_resourceLoader.resource("gridEditorTitle"), 
              "com.bea.workshop.netui.ui" + HELP_CONTEXT_ID);
        // The dialog is resizable and blocks the whole application while open.
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL | getDefaultOrientation());

        /* The grid editor can be called w/ a null workspace.  The file is
         * grabbed from there, so a file might not be set.  Therefore, the
         * model has to allow for null files. */
        _gridModel = new GridModel(getFile());

        // With a null node, the model keeps whatever data source values GridModel starts with.
        if (node != null)
        {
            // The expression is stored rendered in NetUI EL form, and the type name is stored
            // alongside it.
            _gridModel.setDataSourceText(node.renderExpressionToString(ExpressionSvc.ELType.NETUI_EL_TYPE));
            _gridModel.setDataTypeText(node.getTypeName());

            // put together a bean containing the data source information
            ExpressionNodeBean bean = new ExpressionNodeBean(node, false);                        
            _gridModel.setExpressionNodeBean(bean);
        }
    }



    /**
     * This is empty at the dialog level. The root folder's name is set in createDialogArea.
     */
    @Override
    protected void setNames() { }



    @Override
    public GenericNetuiTagBean populateBean()
    {
        // Beans are generated from the model as it stands when this is called.
        return GridTagBeanGenerator.generateTagBeans(getGridModel()); 
    }



    protected GridModel getGridModel()
    {
        // The assertion is only checked when assertions are enabled. The constructor always sets
        // _gridModel.
        assert _gridModel != null: "null gridModel in Grid Editor";
        return _gridModel;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
     */
    public Composite createDialogArea(Composite dialogParent) 
    {
        // because creating the tabs will set up some fields via listeners, set a flag that 
        // non-null fields are not yet accessible
        _isOpen = false;

        Composite topComponent = (Composite) super.createDialogArea(dialogParent);

        // This asks for about 500 x 500 pixels as the preferred size. FILL_BOTH still lets the
        // area grow when resized.
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.widthHint = GRID_EDITOR_DEFAULT_WIDTH;
        gridData.heightHint = GRID_EDITOR_DEFAULT_HEIGHT;
        topComponent.setLayoutData(gridData);

        _tabFolder = new TabFolder(topComponent, SWT.NONE);
        // The "name" data key is the control's lookup name, matching the NAME_OF_* constants.
        _tabFolder.setData("name", NAME_OF_ROOT_TAB_FOLDER);
        _tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
        _tabFolder.addSelectionListener(new SelectionAdapter() 
        {
            public void widgetSelected(SelectionEvent event) 
            {
                // Selection events can arrive while the tabs are still being built and _gridTabs
                // is only partly filled. Until _isOpen is set, they are ignored.
                if (_isOpen)
                {
                    GridTab curTab = getCurrentTab();
                    curTab.tabSelected();
                    curTab.enableFieldsAppropriately();
                }
            }
        });

        // The tabs are added in folder order: general, columns, miscellaneous. Reordering these
        // lines changes which GridTab getCurrentTab returns for a selection index.
        _gridTabs = new ArrayList<GridTab>(3);
        _gridTabs.add(_generalTab = new GridGeneralTab(this));
        _gridTabs.add(new GridColumnsTab(this));
        _gridTabs.add(new GridMiscellaneousTab(this));
        
        // now all the fields should be accessibe
        _isOpen = true;

        // set the focus to the general tab's data source field
        _generalTab.getDataSourceText().setFocus();
        return topComponent;
    }



    /**
     * @see org.eclipse.jface.window.Window#create()
     */
    public void create() {
        // super.create() is what ends up running createDialogArea, so _gridTabs is only filled
        // after this call. The loop below must stay after it.
        super.create();
        for (GridTab tab : _gridTabs) {
        	tab.enableFieldsAppropriately();
        }
        // By now _isOpen is true, so this computes the first status once every tab's fields are
        // enabled or disabled.
        checkValidity();
    }



    protected TabFolder getFolder() 
    {
        return _tabFolder;
    }



    protected boolean isDataSourceValid() 
    {
        return _generalTab.isDataSourceValid();
    }



    /** 
     * Update the dialog status.  
     * Validation is dependent on the values in various fields; this method checks them all.
     * It should be called explicitly if when some fields change without an explicit
     * validation check.
     */
    public void checkValidity() 
    {
        // Before the dialog area is built, this does nothing, which keeps computeStatus from
        // reading tabs that don't exist yet.
        if (_isOpen)
        {
            setStatus(computeStatus());
        }
    }



    /**
     * Returns the tab of the currently active pane.
     * @return GridTab of current tab
     */
    private GridTab getCurrentTab() 
    {
        // This assumes item i of the tab folder belongs to _gridTabs entry i. SWT returns -1 when
        // nothing is selected, and get(-1) would then throw.
        return _gridTabs.get(_tabFolder.getSelectionIndex());
    }



    /**
     * Compute the current status of all the tabs in the dialog.
     * @return first error/warning/info status found iterating through tabs
     */
    private IStatus computeStatus() 
    {
        // give precedence to the status of the current tab
        GridTab currentGridTab = getCurrentTab();
        IStatus status = currentGridTab.getStatus();
        // The current tab's status takes precedence over problems on other tabs, even if it is
        // only info and another tab has an error.
        if (status != null) return status;
        
        /* if there are any errors anywhere else, report those.  The status will be appended
         * with an indication of where the error occurs, so that the user knows where to 
         * find the offending data. */
        for (GridTab gridTab : _gridTabs) {
            // The current tab is skipped here because its status was already found to be null
            // above, so status stays null for it. Every other tab is checked in list order, and
            // the first non-null status wins.
            if (gridTab != currentGridTab) status = gridTab.getStatus();
            if (status != null) {
                // The result reads as "<tab item text> <tabName resource>: <original message>",
                // which tells the user which tab holds the problem.
                String msg = gridTab.getTabItem().getText() + " " + _resourceLoader.resource("tabName") + ": " + status.getMessage();
                return StatusDialog.makeStatus(status, msg);
            }
        }
        // Null means no tab reported any info, warning or error.
        return null;
    }



    /**
     * common function to get and cache image in the file system. They
     * are kept in the image registry.
     * 
     * @param plugin The plugin where the resource lives
     * @param iconName the name of the icon
     */
    public static Image getIcon(AbstractUIPlugin plugin, String iconName)
    {
        // Icons are cached by name only, not by plugin. Two plugins asking for the same icon name
        // get whichever image was loaded first.
        ImageRegistry registry = getImageRegistry();
        Image image = registry.get(iconName);

        if (image == null)
        {         
            // Find the location of the icon file inside the plugin path
            // from ${pluginroot}/icons/${name}
            URL iconURL = FileLocator.find(plugin.getBundle(), 
                                           new Path("icons/" + iconName), null);

            // Convert to a local file URL and put in the registry
            try
            {
                // The bundle entry is converted to a file URL so its path can be checked with File
                // below.
                URL url = FileLocator.toFileURL(iconURL);
                // This check runs only with assertions enabled. Without them, a missing file goes
                // straight to ImageDescriptor.
                assert new File(url.getPath()).exists(): 
                    "image file doesn't exist: " + url;

                ImageDescriptor descriptor = ImageDescriptor.createFromURL(url);
                assert descriptor != null: "null descriptor";

                // This repeats the assert as a real check, because the assert is skipped when
                // assertions are disabled.
                if (descriptor != null)
                {
                    image = descriptor.createImage();
                    registry.put(iconName, image);
                }
            }
            catch (IOException ioe)
            {
                // On failure the error is logged and null is returned. Nothing is cached, so a
                // later call tries again.
                LoggingService.logException(NetUIJSPPlugin.getDefault(), ioe);
            }
        }

        // This may be null if the icon couldn't be loaded.
        return image;
    }



    /**
     * get the ImageRegistry, creating it if necessary.
     */
    private static ImageRegistry getImageRegistry()
    {
        // The registry is created lazily, and again after resetImageRegistry has dropped it.
        if (_imageRegistry == null)
        {
            _imageRegistry = new ImageRegistry();
        }
        return _imageRegistry;
    }



    /** 
     * Drop the image registry reference so it can be garbage collected.
     */
    private static void resetImageRegistry()
    {
        // Only the reference is dropped here. The registry must already have been disposed, as
        // cleanup does.
        _imageRegistry = null;
    }



    /* Utility function for finding the index of an object in an array; returns -1 if
     * the object is not in the array. */
    public static int indexOf(Object ob, Object[] array)
    {
        // Array elements may be null because equals is called on ob. The array itself must not be
        // null. For example, "b" in {"a","b","b"} gives 1, the first match.
        assert ob != null: "null ob";
        
        int count = 0;
        for (Object elt: array)
        {
            if (ob.equals(elt)) return count;
            count++;
        }
        
        // couldn't find it
        return -1;
    }



    /** 
     * function provided for debugging purposes -- prints the dialog's component
     * tree into stdout
     */
    public static void printComponentTree(Control control)
    {
        printComponentTree(control, 0);
    }
    /** 
     * function provided for debugging purposes -- prints the dialog's component
     * tree into stdout
     */
    private static void printComponentTree(Control control, int level)
    {
        String indent = "";
        // Each level adds "|  ", so level 2 indents with "|  |  ".
        for (int i = 0; i < level; i++) indent += "|  ";

        System.out.println(indent + control);        
        if (control instanceof Composite)
        {
            for (Control sub: ((Composite) control).getChildren())
            {
                // Children are printed depth first, one level deeper than their parent.
                printComponentTree(sub, level + 1);
            }            
        }        
    }

}
