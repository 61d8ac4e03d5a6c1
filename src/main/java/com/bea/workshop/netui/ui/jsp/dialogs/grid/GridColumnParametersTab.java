/*
 * Shows and edits the parameters of one grid column as a tab in the column properties tab folder.
 * The tab holds a four-column table (icon, source type, name, value) driven by a JFace TableViewer
 * with combo and text cell editors. setColumn binds a GridColumn and rebuilds one row per
 * parameter, and each TableItem carries its GridParameter as data, so edits go straight into the
 * model and the row is redrawn. The Select, New and Delete buttons change the column's parameter
 * list and the table together, keeping row index equal to list index. getStatus reports the first
 * invalid parameter, and Tab or Shift+Tab inside a cell editor moves editing between cells and
 * rows.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.StringUtil;
import com.bea.workshop.common.util.jdt.JavaUtil;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridParameter;
import com.bea.workshop.netui.ui.jsp.widgets.RowIdSelectorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * <code>GridColumnParametersTab</code> is the handler for the 
 * tab dealing with the parameters for Grid column elements.
 * 
 * @see GridColumnsTab GridColumnsTab for the main entry point
 */

public class GridColumnParametersTab
{
	private static ResourceLoader _resourceLoader = new ResourceLoader(GridColumnParametersTab.class);

	/**
	 * Choices shown in the source combo. The combo reports a position in this array, so the order
	 * here fixes which integer stands for Tag (0) and which for Map (1).
	 */
	private static final String[] PARAMETER_TYPE_NAMES =
        new String[] { GridParameter.ParameterType.Tag.getDisplayString(),
    	       GridParameter.ParameterType.Map.getDisplayString() };

	/**
	 * Reverse lookup from display string to type, used by the cell modifier to turn a combo index
	 * back into a ParameterType.
	 */
	private static final Map<String, GridParameter.ParameterType> PARAMETER_TYPE_MAP = makeParameterTypeMap();

	/**
	 * Column property ids handed to the TableViewer; the cell modifier picks which field to read
	 * or write by comparing against these strings.
	 */
	private static final String PARAMETERS_TABLE_ICON_COLUMN_ID  = "icon column";
	private static final String PARAMETERS_TABLE_SOURCE_COLUMN_ID = "source column";
	private static final String PARAMETERS_TABLE_NAME_COLUMN_ID  = "name column";
	private static final String PARAMETERS_TABLE_VALUE_COLUMN_ID = "value column";

	/**
	 * Must match the order in which the TableColumns are created in createParametersTable and the
	 * order of the ids array passed to setColumnProperties.
	 */
	private static final int PARAMETERS_TABLE_ICON_COLUMN_INDEX  = 0;
	private static final int PARAMETERS_TABLE_SOURCE_COLUMN_INDEX = 1;
	private static final int PARAMETERS_TABLE_NAME_COLUMN_INDEX  = 2;
	private static final int PARAMETERS_TABLE_VALUE_COLUMN_INDEX = 3;

	/**
	 * Pixel widths of the four columns; together they make 348 pixels.
	 */
	private static final int PARAMETERS_TABLE_ICON_COLUMN_WIDTH  = 18;
	private static final int PARAMETERS_TABLE_SOURCE_COLUMN_WIDTH = 100;
	private static final int PARAMETERS_TABLE_NAME_COLUMN_WIDTH  = 80;
	private static final int PARAMETERS_TABLE_VALUE_COLUMN_WIDTH = 150;


	/**
	 * Owning tab that supplies the tab folder, the GridEditor and the GridModel.
	 */
	private GridColumnsTab _columnsTab;

	private Table _parametersTable;
	private TableViewer _tableViewer;
	private Button _selectButton, _newButton, _deleteButton;

    /**
     * Column whose parameters are shown; while null the table stays empty and every control is
     * disabled.
     */
    private GridColumn _column;
    private TabItem _tabItem;
    private Control _control;

    /**
     * Keys each ParameterType value by its display string; if two values shared a display string,
     * the later one in values() order would overwrite the earlier.
     */
    private static Map<String, GridParameter.ParameterType> makeParameterTypeMap()
    {
    	HashMap<String, GridParameter.ParameterType> result = new HashMap<String, GridParameter.ParameterType>();
    	for(GridParameter.ParameterType pt : GridParameter.ParameterType.values())
    	{
    		result.put(pt.getDisplayString(), pt);
    	}
    	return result;
    }

	public GridColumnParametersTab(GridColumnsTab columnsTab)
	{
		_columnsTab = columnsTab;
        // The tab item is created first, but its control can only be attached after createContents
        // has built the composite and stored it in _control.
        _tabItem = new TabItem(_columnsTab.getPropertiesTabFolder(), SWT.NONE);
        _tabItem.setText(_resourceLoader.resource("columnParametersTabLabel"));
        
        createContents(_columnsTab.getPropertiesTabFolder());
        _tabItem.setControl(_control);
    }

    /**
     * Dispose the column parameters widgets
     */
    public void dispose()
    {
        assert _tabItem != null : "Null tab item for GridColumnParameterTab";
        _tabItem.dispose();
    }

    /**
     * Load the table from the column's parameters
     * 
     * @param column the column to show, may be null
     */
    protected void setColumn(GridColumn column)
    {
        // _column must be assigned before loadFromModel, which reads it. Enabling runs afterwards
        // because removeAll clears the selection, which the Delete button state depends on.
        _column = column;
        loadFromModel();
        
        enableFieldsAppropriately();
    }

    private void createContents(Composite parent)
    {
        Composite comp = new Composite(parent, SWT.NONE);
        // Two columns: the button stack on the left and the parameters table on the right.
        comp.setLayout(new GridLayout(2, false));
        comp.setLayoutData(new GridData(GridData.FILL_BOTH));

        createParametersButtons(comp);
        createParametersTable(comp);

        comp.pack();
        // Kept so the constructor can attach it to the tab item.
        _control = comp;
    }

    private void createParametersButtons(Composite parent)
    {
        Composite buttons = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.marginHeight = 2;
        buttons.setLayout(gridLayout);
        GridData gridData  = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        buttons.setLayoutData(gridData);

        // Each button is tagged with a GridEditor name constant under the key "name".
        _selectButton = new Button(buttons, SWT.NONE);
        _selectButton.setText(_resourceLoader.resource("columnParametersTabSelectButton"));
        _selectButton.setData("name",GridEditor.NAME_OF_COLUMN_PARAMETERS_SELECT_BUTTON);
        _selectButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _selectButton.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent event)
                {
                    addNewParametersFromProperties();
                }
            });

        _newButton = new Button(buttons, SWT.NONE);
        _newButton.setText(_resourceLoader.resource("columnParametersTabNewButton"));
        _newButton.setData("name",GridEditor.NAME_OF_COLUMN_PARAMETERS_NEW_BUTTON);
        _newButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _newButton.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent event)
                {
                    addNewParameter();
                }
            });

        _deleteButton = new Button(buttons, SWT.NONE);
        _deleteButton.setText(_resourceLoader.resource("columnParametersTabDeleteButton"));
        _deleteButton.setData("name",GridEditor.NAME_OF_COLUMN_PARAMETERS_DELETE_BUTTON);
        _deleteButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _deleteButton.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent event)
                {
                    deleteSelectedParameters();
                }
            });
    }

    private void createParametersTable(Composite parent)
    {
        // MULTI lets several rows be selected at once so Delete can remove them together;
        // FULL_SELECTION highlights the whole row.
        _parametersTable = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        _parametersTable.setData("name",GridEditor.NAME_OF_COLUMN_PARAMETERS_TABLE);
        _parametersTable.setLinesVisible(true);
        _parametersTable.setHeaderVisible(true);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // Minimum and preferred size are pinned to 353 by 70 pixels so the table keeps room for
        // its columns inside the fill layout.
        gridData.minimumWidth = 353;

        gridData.widthHint = gridData.minimumWidth;

        final int PARAMETERS_TABLE_HEIGHT = 70;

        gridData.minimumHeight = PARAMETERS_TABLE_HEIGHT;
        gridData.heightHint = gridData.minimumHeight;
        _parametersTable.setSize(gridData.minimumWidth, gridData.minimumHeight);
        _parametersTable.setLayoutData(gridData);

        TableColumn iconColumn = new TableColumn(_parametersTable, SWT.NONE);
        iconColumn.setWidth(PARAMETERS_TABLE_ICON_COLUMN_WIDTH);
            
        TableColumn sourceColumn = new TableColumn(_parametersTable, SWT.NONE);
        sourceColumn.setText(_resourceLoader.resource("columnParametersTabSourceColumnLabel"));
        sourceColumn.setWidth(PARAMETERS_TABLE_SOURCE_COLUMN_WIDTH);

        TableColumn nameColumn = new TableColumn(_parametersTable, SWT.NONE);
        nameColumn.setText(_resourceLoader.resource("columnParametersTabNameColumnLabel"));
        nameColumn.setWidth(PARAMETERS_TABLE_NAME_COLUMN_WIDTH);

        TableColumn valueColumn = new TableColumn(_parametersTable, SWT.NONE);
        valueColumn.setText(_resourceLoader.resource("columnParametersTabValueColumnLabel"));
        valueColumn.setWidth(PARAMETERS_TABLE_VALUE_COLUMN_WIDTH);

        _tableViewer = new TableViewer(_parametersTable);

        // Sized to the column count (four). The icon slot is left null, so the icon column never
        // gets an editor.
        final CellEditor[] editors = new CellEditor[_parametersTable.getColumnCount()];
        // Source column
        final ComboBoxCellEditor typeComboCellEditor = new ComboBoxCellEditor(_parametersTable, PARAMETER_TYPE_NAMES, SWT.READ_ONLY);
        editors[PARAMETERS_TABLE_SOURCE_COLUMN_INDEX] = typeComboCellEditor;
        
        final TextCellEditor nameTextCellEditor = new TextCellEditor(_parametersTable);
        editors[PARAMETERS_TABLE_NAME_COLUMN_INDEX] = nameTextCellEditor;

        final TextCellEditor valueTextCellEditor = new TextCellEditor(_parametersTable);
        editors[PARAMETERS_TABLE_VALUE_COLUMN_INDEX] = valueTextCellEditor;
        
        _tableViewer.setCellEditors(editors);
        final String[] ids = {PARAMETERS_TABLE_ICON_COLUMN_ID,
            PARAMETERS_TABLE_SOURCE_COLUMN_ID,
            PARAMETERS_TABLE_NAME_COLUMN_ID,
            PARAMETERS_TABLE_VALUE_COLUMN_ID};

        // The viewer passes these ids to the ICellModifier as the property argument; position i
        // names column i.
        _tableViewer.setColumnProperties(ids);

        // One modifier instance serves both the viewer and the listeners added below, which call
        // modify directly.
        final ParameterCellModifier cellModifier = new ParameterCellModifier();
        _tableViewer.setCellModifier(cellModifier);

        // make sure the cell editors actually exist
        final CCombo sourceCombo = (CCombo)typeComboCellEditor.getControl();
        assert(sourceCombo != null) : "null sourceCombo";
        sourceCombo.addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                // The selection index is autoboxed to an Integer, which is the value type modify
                // expects for the source column.
                cellModifier.modify(getSelectedTableItem(), PARAMETERS_TABLE_SOURCE_COLUMN_ID, sourceCombo.getSelectionIndex());
                }
            });
        
        // Each cell editor gets a traverse listener that knows its column index, so Tab can pick
        // the next cell to edit.
        sourceCombo.addTraverseListener(new ParameterTableTraverseListener(PARAMETERS_TABLE_SOURCE_COLUMN_INDEX));

        final Text nameText = (Text)nameTextCellEditor.getControl();
        assert (nameText != null) : "null nameText";
        // ModifyListener fires on every text change, so the parameter name follows the typing
        // character by character.
        nameText.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                cellModifier.modify(getSelectedTableItem(), PARAMETERS_TABLE_NAME_COLUMN_ID, nameText.getText());
                }
            });

        // Tab moves on to the value column
        nameText.addTraverseListener(new ParameterTableTraverseListener(PARAMETERS_TABLE_NAME_COLUMN_INDEX));

        final Text valueText = (Text)valueTextCellEditor.getControl();
        assert(valueText != null) : "null valueText";
        valueText.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                cellModifier.modify(getSelectedTableItem(), PARAMETERS_TABLE_VALUE_COLUMN_ID, valueText.getText());
                }
            });
        // Tab moves on to the next row
        valueText.addTraverseListener(new ParameterTableTraverseListener(PARAMETERS_TABLE_VALUE_COLUMN_INDEX));
    }

    // CellModifier for the Table
    private class ParameterCellModifier implements ICellModifier
    {
        /**
         * Source and value cells are always editable. The name cell is editable only for Tag
         * parameters, because Map rows show a not-applicable text in that column.
         */
        public boolean canModify(Object element, String property)
        {
            assert(property != null);
            assert(element instanceof GridParameter) : element + " not a GridParameter";

            if (PARAMETERS_TABLE_SOURCE_COLUMN_ID.equals(property))
                return true;

            if (PARAMETERS_TABLE_NAME_COLUMN_ID.equals(property))
            {
                return GridParameter.ParameterType.Tag == ((GridParameter)element).getType();
            }

            if (PARAMETERS_TABLE_VALUE_COLUMN_ID.equals(property))
                return true;

            // unrecognized/unknown column
            return false;
        }

        /**
         * getValue
         *
         * @param element should be a GridParameter
         * @param property determines which column needs to be returned
         */
        public Object getValue(Object element, String property)
        {
            assert(property != null);
            assert(element instanceof GridParameter) : element + " not a GridParameter";
            GridParameter param = (GridParameter)element;

            // The combo cell editor works with an Integer index into PARAMETER_TYPE_NAMES, while
            // the text editors work with Strings.
            if (PARAMETERS_TABLE_SOURCE_COLUMN_ID.equals(property))
                return  GridEditor.indexOf(param.getType().getDisplayString(), PARAMETER_TYPE_NAMES);

            if (PARAMETERS_TABLE_NAME_COLUMN_ID.equals(property))
                return  param.getName();

            if (PARAMETERS_TABLE_VALUE_COLUMN_ID.equals(property))
                return param.getValue();
            assert(false);
            return "";
        }

        /**
         * Unlike canModify and getValue, which receive the model element, this method receives the
         * TableItem. JFace passes the item here, and the listeners above pass
         * getSelectedTableItem(), so the parameter is taken from the item's data.
         */
        public void modify(Object element, String property, Object value)
        {
            assert(property != null) : "null property";
            // Expected arguments:
            //    element = TableItem
            //    property = PARAMETERS_TABLE_*_COLUMN_ID
            //    value = integer index of parameter type or string value
            assert(element != null && element instanceof TableItem) : element + " not a TableItem";
            Object data = ((TableItem)element).getData();
            assert(data != null && data instanceof GridParameter) : data + " not a GridParameter";
            GridParameter param = (GridParameter)data;
            assert(value != null) : "null value";
            
            if (PARAMETERS_TABLE_SOURCE_COLUMN_ID.equals(property))
            {
                assert(value instanceof Integer) : value + "not an Integer";
                int index = ((Integer)value).intValue();
                // An index of -1 means the combo has no selection, and the type is left unchanged.
                // For example, index 1 gives PARAMETER_TYPE_NAMES[1], the Map display string,
                // which the map turns back into ParameterType.Map.
                if (index != -1)
                {
                param.setType(PARAMETER_TYPE_MAP.get(PARAMETER_TYPE_NAMES[index]));
                }
            }
            else if (PARAMETERS_TABLE_NAME_COLUMN_ID.equals(property))
            {
                assert (value instanceof String) : value + " not a String";
                param.setName((String)value);
            }
            else if (PARAMETERS_TABLE_VALUE_COLUMN_ID.equals(property))
            {
                assert(value instanceof String) : value + " not a String";
                param.setValue((String)value);
            }
            else
            {
                assert false: "unknown column";
            }
            // Refresh the table
            refreshTableItem(getTableItem(param));
            enableFieldsAppropriately();
        }
    }

    /**
     * Reloads the table from the current column's parameters
     */
    protected void loadFromModel()
    {
        // clear what's in the table
        _parametersTable.removeAll();

        // With no column, the cleared table is left empty.
        if (_column != null)
        {
            for (GridParameter parameter : _column.getParameters())
                {
                addGridParameterTableItem(parameter);
                }
        }
    }

    /**
     * addGridParameterTableItem
     *
     * @param parameter the model parameter
     */
    private TableItem addGridParameterTableItem(GridParameter parameter)
    {
        assert(parameter != null) : "null parameter";
        // New rows are appended, which keeps row order equal to list order as long as callers also
        // append the parameter to the column's list.
        TableItem newParameterTableItem = new TableItem(_parametersTable, SWT.NONE);
        newParameterTableItem.setData(parameter);
        refreshTableItem(newParameterTableItem);
        return newParameterTableItem;
    }

    /**
     * refreshTableItem refreshes the table item's row with the current
     * GridParameter information
     *
     * @param tableItem TableItem to be refreshed
     */
    private void refreshTableItem(TableItem tableItem)
    {
        // Rebuilds every cell of the row from its GridParameter. For Map parameters the name cell
        // shows the notApplicable resource, although the stored name is kept. The trailing
        // enableFieldsAppropriately means every refresh also triggers the editor's validity check
        // when the tab is enabled.
        final GridParameter param = getGridParameter(tableItem);
        final GridParameter.ParameterType type = param.getType();
        final String iconName = type.getIconName();
        final Image image = GridEditor.getIcon(iconName);
        tableItem.setImage(PARAMETERS_TABLE_ICON_COLUMN_INDEX, image);
        final String typeName = type.getDisplayString(); 
        tableItem.setText(PARAMETERS_TABLE_SOURCE_COLUMN_INDEX, typeName);
        final String name = param.getType() == GridParameter.ParameterType.Map ?
            _resourceLoader.resource("notApplicable") : param.getName();
        tableItem.setText(PARAMETERS_TABLE_NAME_COLUMN_INDEX, name);
        tableItem.setText(PARAMETERS_TABLE_VALUE_COLUMN_INDEX, param.getValue());
        _parametersTable.redraw();
        enableFieldsAppropriately();
    }

    private TableItem getSelectedTableItem()
    {
        // Yields a row only when exactly one is selected; with none or several selected it yields
        // null.
        return _parametersTable.getSelectionCount() == 1 ?
            _parametersTable.getSelection()[0] :
            null;
    }

    private GridParameter getGridParameter(TableItem tableItem)
    {
        assert(tableItem != null) : "null tableItem";
        Object data = tableItem.getData();
        assert (data != null) : "null data";
        assert (data instanceof GridParameter): data + " not a GridParameter";
        return (GridParameter)tableItem.getData();
    }

    /**
     * Linear search using equals on the row data; returns null when no row holds the parameter.
     */
    private TableItem getTableItem(GridParameter gridParameter)
    {
        assert (gridParameter != null) : "null gridParameter";
        for (TableItem tableItem : _parametersTable.getItems())
        {
            if (gridParameter.equals(tableItem.getData()))
            {
                return tableItem;
            }
        }
        return null;
    }

    /**
     * Finds the row by the parameter's position in the column's list. This relies on row i showing
     * list element i, which the second assert checks.
     */
    private void setSelectedParameter(GridParameter parameter)
    {
        List<GridParameter> parameters = _column.getParameters();
        assert(parameters != null);

        int index = parameters.indexOf(parameter);
        assert (index >= 0) : "column not found";
        assert (getGridParameter(_parametersTable.getItem(index)) == parameter) : "parameters not indexed right";

        _parametersTable.setSelection(index);
        enableFieldsAppropriately();
    }

    protected void enableFieldsAppropriately()
    {
        // The whole tab is active only for columns rendered as anchors. Select additionally needs
        // a valid data source, and Delete needs at least one selected row. Afterwards the grid
        // editor re-checks validity, so status messages follow each change.
        if (_column != null && _column.isRenderAsAnchor())
        {
            final GridEditor gridEditor = _columnsTab.getGridEditor();
            final int[] selections = _parametersTable.getSelectionIndices();
            _selectButton.setEnabled(gridEditor.isDataSourceValid());
            _newButton.setEnabled(true);
            _deleteButton.setEnabled(selections.length != 0);
            _parametersTable.setEnabled(true);
            gridEditor.checkValidity();
        }
        else
        {
            _selectButton.setEnabled(false);
            _newButton.setEnabled(false);
            _deleteButton.setEnabled(false);
            _parametersTable.setEnabled(false);
        }
    }

    // Dialogs
    private void addNewParametersFromProperties()
    {
        final GridModel gridModel = _columnsTab.getGridModel();
        final ExpressionNodeBean rootExprNodeBean = gridModel.getExpressionNodeBean();
        // Resetting the row-id node list before the dialog opens means only the nodes picked in
        // this run are read back afterwards.
        rootExprNodeBean.setRowIdNodes(new ArrayList<ExpressionNodeBean>());

        final RowIdSelectorDialog rowIdSelector =
            new RowIdSelectorDialog(_columnsTab.getGridEditor().getShell(),
                    rootExprNodeBean,
                    _columnsTab.getGridEditor().getModel(),
                    _resourceLoader.resource("parameterPaneSelectText"));
        // Nothing changes unless the dialog ends with OK.
        if (rowIdSelector.doDialog() == Window.OK)
        {
            List<ExpressionNodeBean> exprNodeBeans = rootExprNodeBean.getRowIdNodes();
            GridParameter newParameter = null;
            for (ExpressionNodeBean exprNodeBean : exprNodeBeans)
            {
            	// Nodes without a parent are skipped. Each other node becomes a Tag parameter
            	// named after its property, with the rendered expression as its value, added to
            	// both the list and the table.
            	if(exprNodeBean.getParent() == null) continue;
                newParameter = new GridParameter();
                newParameter.setType(GridParameter.ParameterType.Tag);
                newParameter.setName(exprNodeBean.getPropertyName());
                newParameter.setValue(exprNodeBean.renderExpressionToString());
                _column.getParameters().add(newParameter);
                addGridParameterTableItem(newParameter);
            }
            // Only the last parameter added is selected; if every node was skipped, the selection
            // is left as it was.
            if(newParameter != null)
            {
                setSelectedParameter(newParameter);
                enableFieldsAppropriately();
            }
        }
    }

    // Add a new Grid Tag parameter to the list
    private void addNewParameter()
    {
        // A fresh parameter is forced to Tag with whatever name and value GridParameter starts
        // with. It is appended to both the list and the table so their indices stay aligned for
        // setSelectedParameter.
        GridParameter newParameter = new GridParameter();
        newParameter.setType(GridParameter.ParameterType.Tag);
        _column.getParameters().add(newParameter);
        addGridParameterTableItem(newParameter);
        // Make the new parameter the selected parameter
        setSelectedParameter(newParameter);
        enableFieldsAppropriately();
    }

    private void deleteSelectedParameters()
    {
        final int[] selectedIndices = _parametersTable.getSelectionIndices();
        // Delete is disabled when nothing is selected, so at least one index is expected here.
        assert(selectedIndices.length > 0);
        // remove from model
        // remove from end to beginning so the lower indices stay valid
        final List<GridParameter> parameters = _column.getParameters();
        // For example, with selected rows 1 and 3, row 3 is removed first and then row 1. Removing
        // row 1 first would shift the old row 3 down to index 2, so the wrong element would be
        // removed next.
        for (int i= selectedIndices.length-1 ; i >= 0; --i)
        {
            parameters.remove(selectedIndices[i]);
        }
        // remove from table
        _parametersTable.remove(selectedIndices);

        // select a neighbouring row if any rows remain
        if (!parameters.isEmpty())
        {
            // The selection moves to the row above the first deleted one. For example, deleting
            // rows 2 and 3 of five selects row 1. Deleting row 0 selects the new row 0, formerly
            // row 1.
            final int lowest = selectedIndices[0];
            _parametersTable.setSelection(lowest == 0 ? 0 : lowest - 1); 
        }
        // Enable the remaining
        enableFieldsAppropriately();
    }

    /**
     * Checks run in a fixed order, and the first failure is returned. For Tag parameters, an empty
     * name gives an info status, a name that is not a Java identifier gives a warning, and a name
     * already in names gives a duplicate warning. Otherwise the name is recorded so later
     * parameters of the column are compared against it. An empty value then gives a grid info
     * status naming the parameter for Tag, or a plain info status for Map. A null result means the
     * parameter is acceptable.
     */
    private IStatus getStatus(final String colname, final ArrayList<String> names, final GridParameter parameter)
    {
        final String pname = parameter.getName();
        final boolean isTagType = (parameter.getType() == GridParameter.ParameterType.Tag); 
        if (isTagType)
        {
            if (pname.length() == 0)
            {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "parameterNameMissingMessage", colname);
                return GridEditor.makeGridInfoStatus(msg);
            }
            if (!JavaUtil.isIdentifier(pname))
            {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "parameterNameErrorMessage", pname, colname);
                return GridEditor.makeGridWarningStatus(msg);
            }
            if (names.contains(pname))
            {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "parameterDuplicateNameErrorMessage", pname, colname);
                return GridEditor.makeGridWarningStatus(msg);
            }
            names.add(pname);
        }
        final String pvalue = parameter.getValue();
        if (StringUtil.isEmpty(pvalue))
        {
            if (isTagType)
            {
                final String msg = GridEditor.getStatusMessage(_resourceLoader, "parameterTagValueMissingMessage", pname);
                return GridEditor.makeGridInfoStatus(msg);
            }
            return GridEditor.makeInfoStatus(_resourceLoader.resource("parameterMapValueMissingMessage"));
        }
        return null;
    }

    /**
     * Walks the column's parameters in list order with one shared names list, so duplicates are
     * reported at their second occurrence. It returns the first non-null status, or null when
     * every parameter passes or the list is null. The table's row count is used only as the list's
     * initial capacity.
     */
    protected IStatus getStatus(GridColumn column)
    {
        final String colname = column.getHeaderText();
        final List<GridParameter> parameters = column.getParameters();
        if (parameters != null)
        {
            final ArrayList<String> names = new ArrayList<String>(_parametersTable.getItemCount());
            for (GridParameter parameter : parameters)
            {
                final IStatus status = getStatus(colname, names, parameter);
                if (status != null)
                    return status;
            }
        }
        return null;
    }

    /**
     * Takes over Tab and Shift+Tab inside a cell editor so the focus moves across cells and rows
     * instead of leaving the table.
     */
    private class ParameterTableTraverseListener implements TraverseListener
    {
        /**
         * Column of the editor this listener is attached to: 1 for source, 2 for name, 3 for
         * value.
         */
        private int _columnIndex;

        @SuppressWarnings("unused")
        private ParameterTableTraverseListener()
        {
            _columnIndex = 0;
        }

        public ParameterTableTraverseListener(int columnIndex)
        {
            _columnIndex = columnIndex;
        }

        public void keyTraversed(TraverseEvent e)
        {
            // Tab from the source or name column edits the next column of the same row. From the
            // value column it edits the source cell of the next row, and on the last row it first
            // appends a new parameter.
            if (e.detail == SWT.TRAVERSE_TAB_NEXT)
            {
                // if we're in any column that isn't the last column, move to the next column
                // if we're in the last column, move to the next row's first column,
                // creating a new row if there is none
                // if not last column
                if (_columnIndex < PARAMETERS_TABLE_VALUE_COLUMN_INDEX)
                {
                    GridParameter gridParam = (GridParameter)_tableViewer.getElementAt(_parametersTable.getSelectionIndex());

                    // For example, Tab from source (1) targets name (2), but on a Map row the name
                    // cell is not editable, so editing jumps to value (3).
                    int editIndex = _columnIndex + 1;
                    
                    if (editIndex == PARAMETERS_TABLE_NAME_COLUMN_INDEX &&
                        gridParam.getType() == GridParameter.ParameterType.Map)
                    {
                        editIndex++;
                    }

                    _tableViewer.editElement(gridParam, editIndex);
                }
                // we're in the last column
                else
                {
                    
                    if (_parametersTable.getSelectionIndex() < _parametersTable.getItemCount() - 1)
                    {
                        // The viewer element one past the selected row is edited in its source
                        // column.
                        _tableViewer.editElement(_tableViewer.getElementAt(_parametersTable.getSelectionIndex() + 1), PARAMETERS_TABLE_SOURCE_COLUMN_INDEX);
                    }
                    else
                    {
                        // addNewParameter appends and selects the new row, which is then the last
                        // element and is opened in its source cell.
                        addNewParameter();
                        _tableViewer.editElement(_tableViewer.getElementAt(_parametersTable.getItemCount() - 1), PARAMETERS_TABLE_SOURCE_COLUMN_INDEX);
                    }
                }

                // Cancelling the event stops SWT from moving focus to the next control after
                // editing has been redirected.
                e.doit = false;
            }
            // Shift+Tab moves back one column in the same row, or from the source column to the
            // value cell of the previous row.
            if (e.detail == SWT.TRAVERSE_TAB_PREVIOUS)
            {
                // if we're in any column that isn't the first column, move to the previous column
                // if we're in the first column, move to the last column of the previous row
                // if not first column
                if (_columnIndex > PARAMETERS_TABLE_SOURCE_COLUMN_INDEX)
                {
                    GridParameter gridParam = (GridParameter)_tableViewer.getElementAt(_parametersTable.getSelectionIndex());

                    // For example, Shift+Tab from value (3) targets name (2), but on a Map row it
                    // drops to source (1).
                    int editIndex = _columnIndex - 1;

                    if (editIndex == PARAMETERS_TABLE_NAME_COLUMN_INDEX &&
                        gridParam.getType() == GridParameter.ParameterType.Map)
                    {
                        editIndex--;
                    }

                    _tableViewer.editElement(gridParam, editIndex);
                }
                else
                {
                    // On the first row there is no previous row, so nothing is edited, yet the
                    // event is still cancelled below.
                    if (_parametersTable.getSelectionIndex() > 0)
                    {
                        _tableViewer.editElement(_tableViewer.getElementAt(_parametersTable.getSelectionIndex() - 1), PARAMETERS_TABLE_VALUE_COLUMN_INDEX);
                    }
                }

                e.doit = false;
            }
        }
    }
}
