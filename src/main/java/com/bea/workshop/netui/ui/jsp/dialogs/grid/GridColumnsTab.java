/*
 * Builds a grid editor's column-list tab. It shows the grid model's columns in an editable
 * four-column table (icon, header text, render type, content source), with buttons to pick columns
 * from data, add, delete and reorder them, and a tab folder holding property tabs for the selected
 * column. Table rows are kept in the same order as the model's column list, and several methods
 * index one by the other. Cell edits go through ColumnCellModifier into the GridColumn stored as
 * each row's data. Every change ends in enableFieldsAppropriately, which tracks the single
 * selected column and swaps the nested tabs to match.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel;
import com.bea.workshop.netui.ui.jsp.widgets.RowIdSelectorDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Plugs into the GridTab lifecycle through its overrides: createContents builds the widgets,
 * loadFromModel fills the table, tabSelected reloads it when the model's data source changes,
 * enableFieldsAppropriately syncs enablement and nested tabs, and getStatus reports the first
 * problem found.
 */
public class GridColumnsTab extends GridTab {

    private static ResourceLoader _resourceLoader = new ResourceLoader(GridColumnsTab.class);
    
    // Columns table column IDs
    private static final String COLUMNS_TABLE_ICON_COLUMN_ID = "icon column";
    /**
     * These IDs are the column property names handed to the TableViewer; ColumnCellModifier picks
     * which field to read or write by comparing the property argument against them with equals.
     */
    private static final String COLUMNS_TABLE_HEADER_TEXT_COLUMN_ID = "header text column";
    private static final String COLUMNS_TABLE_RENDER_AS_COLUMN_ID = "render as column";
    private static final String COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_ID = "content source column";
    
    // Columns table column indexes
    private static final int COLUMNS_TABLE_ICON_COLUMN_INDEX = 0;
    /**
     * The indexes must match the order in which createColumnsTable creates its TableColumns,
     * because they address TableItem cells, the cell-editor array and the property-ID array alike.
     */
    private static final int COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX = 1;
    private static final int COLUMNS_TABLE_RENDER_AS_COLUMN_INDEX = 2;
    private static final int COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX = 3;

    // Columns table column widths
    private static final int COLUMNS_TABLE_ICON_COLUMN_WIDTH = 22;
    /**
     * The four widths add up to 22 + 110 + 110 + 90 = 332 pixels, which createColumnsTable uses as
     * the table's minimum and preferred width so every column fits.
     */
    private static final int COLUMNS_TABLE_HEADER_TEXT_COLUMN_WIDTH = 110;
    private static final int COLUMNS_TABLE_RENDER_AS_COLUMN_WIDTH = 110;
    private static final int COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_WIDTH = 90;
    
    // Layout constraints
    private static final int COLUMNS_TABLE_HEIGHT = 40;
    /**
     * Minimum and preferred height of the whole columns group, not just the table inside it.
     */
    private static final int GRID_COLUMNS_HEIGHT = 168;
    
    // Render-as values
    private static final String[] RENDER_AS_NAMES;
    /**
     * RENDER_AS_NAMES fixes the item order of the render-as combo; a combo index is turned back
     * into a RenderType by looking its display string up in RENDER_TYPE_MAP.
     */
    private static final Map<String,GridColumn.RenderType> RENDER_TYPE_MAP;
    
    /**
     * Keys are the display strings, so this map works only while each RenderType has a distinct
     * display string; HashMap.put keeps the last type on a clash.
     */
    private static Map<String, GridColumn.RenderType> makeRenderTypeMap() {
        Map<String,GridColumn.RenderType> result = new HashMap<String, GridColumn.RenderType>();
        for (GridColumn.RenderType rt : GridColumn.RenderType.values()) {
            result.put(rt.getDisplayString(), rt);
        }
        return result;
    }
    
    static {
        // Only these five render types are offered in the combo, and their order here is the index
        // order used by getValue and modify.
        RENDER_AS_NAMES = new String[] {
            GridColumn.RenderType.Text.getDisplayString(),
            GridColumn.RenderType.TextAnchor.getDisplayString(),
            GridColumn.RenderType.Image.getDisplayString(),
            GridColumn.RenderType.ImageAnchor.getDisplayString(),
            GridColumn.RenderType.CustomMarkup.getDisplayString()
        };
        RENDER_TYPE_MAP = makeRenderTypeMap();
    }

    // Content-source values
    private static final String[] CONTENT_SOURCE_NAMES;
    /**
     * The combo lists only data and static content; notApplicable still gets a map entry, since
     * the map is built from all enum values, but it can never be chosen by index.
     */
    private static final Map<String,GridColumn.ContentSourceType> CONTENT_SOURCE_TYPE_MAP;
    
    private static Map<String, GridColumn.ContentSourceType> makeContentSourceTypeMap() {
        Map<String,GridColumn.ContentSourceType> result = new HashMap<String, GridColumn.ContentSourceType>();
        for (GridColumn.ContentSourceType cst : GridColumn.ContentSourceType.values()) {
            result.put(cst.getDisplayString(), cst);
        }
        return result;
    }
    
    static {
        // Index 0 is data content and index 1 static content, which is the index order the
        // content-source combo reports.
        CONTENT_SOURCE_NAMES = new String[] {
            GridColumn.ContentSourceType.dataContent.getDisplayString(),
            GridColumn.ContentSourceType.staticContent.getDisplayString()
        };
        CONTENT_SOURCE_TYPE_MAP = makeContentSourceTypeMap();
    }

    // Private widgets
    private Table _columnsTable;
    /**
     * Wraps _columnsTable to provide in-place cell editing; the traverse listener also uses it to
     * jump between cell editors.
     */
    private TableViewer _tableViewer;
    private Button _selectButton;
    private Button _newButton;
    private Button _deleteButton;
    private Button _upButton;
    private Button _downButton;
    /**
     * Hosts the per-column property tabs; getStatus treats selection index 0 as the content tab,
     * and enableFieldsAppropriately resets the selection to 0 when no single column is selected.
     */
    private TabFolder _propertiesTabFolder;

    // Nested controllers
    private GridColumnContentTab _contentTab;
    /**
     * Exists only while exactly one column is selected and that column renders as an anchor;
     * enableFieldsAppropriately creates and disposes it.
     */
    private GridColumnParametersTab _parametersTab; // may be null
    
    // Other fields
    private GridColumn _column;

    
    public GridColumnsTab(GridEditor editor) {
        // The tab label comes from this class's resource bundle under the key columnsTabLabel.
        super(editor, _resourceLoader.resource("columnsTabLabel"));
    }
    
    //
    // UI construction
    //

    @Override
    protected Control createContents(Composite parent) {
        
        Composite comp = new Composite(parent, SWT.NONE);
        comp.setLayout(new GridLayout(1, false));
        comp.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The columns group must be built first: its table has to exist before
        // createColumnPropertiesGroup, and the content tab must exist before any enablement pass
        // runs.
        createColumnsTableGroup(comp);
        createColumnPropertiesGroup(comp);

        comp.pack();
        return comp;
    }

    private void createColumnsTableGroup(Composite parent) {
        Group columnsGroup = new Group(parent, SWT.NONE);
        columnsGroup.setText(_resourceLoader.resource("columnsGroupLabel"));
        // Three layout columns receive, in creation order, the add/delete buttons, the table and
        // the move arrows, so the order of the three calls below sets their left-to-right
        // placement.
        columnsGroup.setLayout(new GridLayout(3, false));
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.minimumHeight = GRID_COLUMNS_HEIGHT;
        gridData.heightHint = gridData.minimumHeight;
        columnsGroup.setLayoutData(gridData);

        createColumnsButtons(columnsGroup);
        createColumnsTable(columnsGroup);
        createMoveButtons(columnsGroup);
    }
    
    private void createColumnPropertiesGroup(Composite parent) {
        Group propertiesGroup = new Group(parent, SWT.NONE);
        propertiesGroup.setText(_resourceLoader.resource("columnPropertiesGroupLabel"));
        propertiesGroup.setLayout(new GridLayout(3, false));
        propertiesGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        _propertiesTabFolder = new TabFolder(propertiesGroup, SWT.NONE);
        _propertiesTabFolder.setData("name", GridEditor.NAME_OF_COLUMNS_TAB_FOLDER);
        _propertiesTabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // Created only after _propertiesTabFolder is assigned; the content tab is given this
        // object as its controller.
        _contentTab = new GridColumnContentTab(this);
    }
    
    private void createColumnsTable(Composite parent) {
        // MULTI allows deleting and moving several rows at once, while cell editing and the
        // header-text listener act on one row through getSelectedTableItem.
        _columnsTable = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
        _columnsTable.setData("name", GridEditor.NAME_OF_COLUMNS_TABLE);
        _columnsTable.setLinesVisible(true);
        _columnsTable.setHeaderVisible(true);
        
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.minimumWidth = COLUMNS_TABLE_ICON_COLUMN_WIDTH + COLUMNS_TABLE_HEADER_TEXT_COLUMN_WIDTH +
                                COLUMNS_TABLE_RENDER_AS_COLUMN_WIDTH + COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_WIDTH;
        gridData.widthHint = gridData.minimumWidth;
        gridData.minimumHeight = COLUMNS_TABLE_HEIGHT;
        gridData.heightHint = gridData.minimumHeight;
        // The explicit size matches the layout hints (332 by 40) so the table starts at its
        // minimum size before layout runs.
        _columnsTable.setSize(gridData.minimumWidth, gridData.minimumHeight);
        _columnsTable.setLayoutData(gridData);

        // Any selection change can change the single selected column, so it re-runs the full
        // enablement pass that swaps nested tabs.
        _columnsTable.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                enableFieldsAppropriately();
            }
        });
        
        // The icon column gets no header text and no cell editor; its editors slot below stays
        // null, so it cannot be edited.
        TableColumn iconColumn = new TableColumn(_columnsTable, SWT.NONE);
        iconColumn.setWidth(COLUMNS_TABLE_ICON_COLUMN_WIDTH);

        TableColumn headerTextColumn = new TableColumn(_columnsTable, SWT.NONE);
        headerTextColumn.setText(_resourceLoader.resource("columnsHeaderTextColumnLabel"));
        headerTextColumn.setWidth(COLUMNS_TABLE_HEADER_TEXT_COLUMN_WIDTH);
        
        TableColumn renderAsColumn = new TableColumn(_columnsTable, SWT.NONE);
        renderAsColumn.setText(_resourceLoader.resource("columnsRenderAsColumnLabel"));
        renderAsColumn.setWidth(COLUMNS_TABLE_RENDER_AS_COLUMN_WIDTH);
        
        TableColumn contentSourceColumn = new TableColumn(_columnsTable, SWT.NONE);
        contentSourceColumn.setText(_resourceLoader.resource("columnsContentSourceColumnLabel"));
        contentSourceColumn.setWidth(COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_WIDTH);
        
        // Make the columns editable

        _tableViewer = new TableViewer(_columnsTable);
        // Sized from the live column count, which is four after the columns above are created.
        CellEditor [] editors = new CellEditor[_columnsTable.getColumnCount()];

        TextCellEditor headerTextCellEditor = new TextCellEditor(_columnsTable);
        editors[COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX] = headerTextCellEditor;
        
        // READ_ONLY makes the combo report a selection index, which is why getValue returns an
        // index and modify expects an Integer for this column.
        ComboBoxCellEditor renderCellEditor = new ComboBoxCellEditor(_columnsTable, RENDER_AS_NAMES, SWT.DROP_DOWN | SWT.READ_ONLY);
        editors[COLUMNS_TABLE_RENDER_AS_COLUMN_INDEX] = renderCellEditor;
        
        ComboBoxCellEditor contentSourceCellEditor = new ComboBoxCellEditor(_columnsTable, CONTENT_SOURCE_NAMES, SWT.DROP_DOWN | SWT.READ_ONLY);
        editors[COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX] = contentSourceCellEditor;
        
        _tableViewer.setCellEditors(editors);
        // The IDs array is fixed at four entries to match the four table columns created above.
        String[] ids = new String[4];
        ids[COLUMNS_TABLE_ICON_COLUMN_INDEX] = COLUMNS_TABLE_ICON_COLUMN_ID;
        ids[COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX] = COLUMNS_TABLE_HEADER_TEXT_COLUMN_ID;
        ids[COLUMNS_TABLE_RENDER_AS_COLUMN_INDEX] = COLUMNS_TABLE_RENDER_AS_COLUMN_ID;
        ids[COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX] = COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_ID;
        _tableViewer.setColumnProperties(ids);
        
        ICellModifier cellModifier = new ColumnCellModifier();
        _tableViewer.setCellModifier(cellModifier);
        
        Text headerText = (Text) headerTextCellEditor.getControl();
        assert headerText != null : "null headerText";
        // Update the header-text model value and the button enablement as the user types.
        headerText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e) {
				// Writes the header text into the model on every keystroke instead of waiting for
				// the editor to apply, passing the selected TableItem because modify expects an
				// Item, not a GridColumn.
				cellModifier.modify(getSelectedTableItem(), COLUMNS_TABLE_HEADER_TEXT_COLUMN_ID, headerText.getText());
			}
		});
        headerText.addTraverseListener(new GridColumnTraverseListener(COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX));
        
        // The combo editors' controls are CCombos; choosing an entry writes the model immediately,
        // with the same TableItem-based call as the text editor.
        CCombo renderCombo = (CCombo) renderCellEditor.getControl();
        assert renderCombo != null : "null renderCombo";
        renderCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
        		cellModifier.modify(getSelectedTableItem(), COLUMNS_TABLE_RENDER_AS_COLUMN_ID, renderCombo.getSelectionIndex());
            }
        });
        renderCombo.addTraverseListener(new GridColumnTraverseListener(COLUMNS_TABLE_RENDER_AS_COLUMN_INDEX));
        
        CCombo contentSourceCombo = (CCombo) contentSourceCellEditor.getControl();
        assert contentSourceCombo != null : "null contentSourceCombo";
        contentSourceCombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                cellModifier.modify(getSelectedTableItem(), COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_ID, contentSourceCombo.getSelectionIndex());
            }
        });
        contentSourceCombo.addTraverseListener(new GridColumnTraverseListener(COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX));
    }
    
    /**
     * canModify and getValue receive the row's GridColumn, while modify receives the TableItem (as
     * JFace passes an Item to modify), so modify unwraps the item's data first.
     */
    private class ColumnCellModifier implements ICellModifier {
    	public boolean canModify(Object element, String property) {
            assert property != null : "null property";
            assert element instanceof GridColumn : element + " not a GridColumn";
            GridColumn column = (GridColumn) element;

    		if (COLUMNS_TABLE_HEADER_TEXT_COLUMN_ID.equals(property))
                return true;

            // Render type is always editable; choosing CustomMarkup in modify also updates the
            // content source.
            if (COLUMNS_TABLE_RENDER_AS_COLUMN_ID.equals(property)) {
                return true;
            }

            // Custom-markup columns hold notApplicable as their source, which is not among
            // CONTENT_SOURCE_NAMES, so the source cell is locked for them.
            if (COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_ID.equals(property))
            	return (!column.isRenderAsCustomMarkup());
            
            return false;
    	}

    	/**
    	 * Returns the header text as a String and the two combo fields as indexes into their name
    	 * arrays, the value types the matching cell editors take.
    	 */
    	public Object getValue(Object element, String property) {
            assert property != null;
            assert element instanceof GridColumn : element + " not a GridColumn";
            GridColumn column = (GridColumn) element;

            if (COLUMNS_TABLE_HEADER_TEXT_COLUMN_ID.equals(property))
                return (column.getHeaderText());
            
            if (COLUMNS_TABLE_RENDER_AS_COLUMN_ID.equals(property))
            	return GridEditor.indexOf(column.getRenderAs().getDisplayString(), RENDER_AS_NAMES);

            if (COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_ID.equals(property))
            	return GridEditor.indexOf(column.getContentSource().getDisplayString(), CONTENT_SOURCE_NAMES);
            
            assert false;
        	return (""); // will not happen if property name is legal.
    	}

    	public void modify(Object element, String property, Object value) {
            assert property != null : "null property";
            assert element != null && element instanceof TableItem : element + " not a TableItem";
            Object data = ((TableItem) element).getData();
            assert data != null && data instanceof GridColumn : data + " not a GridColumn";
            GridColumn column = (GridColumn) data;
            assert value != null : "null value";

            if (COLUMNS_TABLE_HEADER_TEXT_COLUMN_ID.equals(property)) {
                assert value instanceof String : value + " not a String";
                column.setHeaderText((String)value);
            } 
            else if (COLUMNS_TABLE_RENDER_AS_COLUMN_ID.equals(property)) {
                assert value instanceof Integer : value + " not an Integer";
                int index = ((Integer) value).intValue();
                // An index of -1 means the combo has no selection, so the model is left unchanged,
                // though the row is still refreshed below.
                if (index != -1) {
                    GridColumn.RenderType rt = RENDER_TYPE_MAP.get(RENDER_AS_NAMES[index]);
                    column.setRenderAs(rt);
                    // Custom markup has no content source; other types fall back to data content
                    if (rt.equals(GridColumn.RenderType.CustomMarkup)){
                    	column.setContentSource(GridColumn.ContentSourceType.notApplicable);
                    }
                    else if(column.getContentSource() == GridColumn.ContentSourceType.notApplicable){
                    	column.setContentSource(GridColumn.ContentSourceType.dataContent);
                    }
                }
            } 
            else if (COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_ID.equals(property)) {
                assert value instanceof Integer : value + " not an Integer";
                int index = ((Integer) value).intValue();
                if (index != -1) {
                    GridColumn.ContentSourceType cst = CONTENT_SOURCE_TYPE_MAP.get(CONTENT_SOURCE_NAMES[index]);
                	column.setContentSource(cst);
                }
            }
            else {
            	assert false : "unknown column";
            }

            // After any edit: redraw the row (its icon follows the render type), refresh the
            // content tab's controls, then re-run enablement, which may add or remove the
            // parameters tab if the column switched to or from an anchor type.
            refreshTableItem(getTableItem(column));
            _contentTab.updateControls();
            enableFieldsAppropriately();
        }
    }
    
    private void createColumnsButtons(Composite parent) {
    	// Left-hand button stack, aligned to the top of the group.
    	Composite buttons = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.marginHeight = 2;
        buttons.setLayout(gridLayout);
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        _selectButton = new Button(buttons, SWT.NONE);
        _selectButton.setData("name", GridEditor.NAME_OF_SELECT_COLUMNS_BUTTON);
        _selectButton.setText(_resourceLoader.resource("selectColumnsButton"));
        _selectButton.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
        _selectButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
            	// Opens the row-id selector and adds one column per picked data node.
            	addColumnsFromProperties();
            }
        });

        _newButton = new Button(buttons, SWT.NONE);
        _newButton.setData("name", GridEditor.NAME_OF_NEW_COLUMN_BUTTON);
        _newButton.setText(_resourceLoader.resource("newColumnButton"));
        _newButton.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
        _newButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                addNewColumn();
            }
        });
        
        _deleteButton = new Button(buttons, SWT.NONE);
        _deleteButton.setData("name", GridEditor.NAME_OF_DELETE_COLUMN_BUTTON);
        _deleteButton.setText(_resourceLoader.resource("deleteColumnsButton"));
        _deleteButton.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
        _deleteButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                deleteSelectedColumns();
            }
        });
    }

    private void createMoveButtons(Composite parent) {
        // Right-hand stack of up/down arrow buttons; arrow buttons carry no text label.
        Composite buttons = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.marginHeight = 2;
        buttons.setLayout(gridLayout);
        buttons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        _upButton = new Button(buttons, SWT.UP | SWT.ARROW);
        _upButton.setData("name", GridEditor.NAME_OF_MOVE_COLUMN_UP_BUTTON);
        _upButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                moveSelectedColumnsUp();
            }
        });

        _downButton = new Button(buttons, SWT.DOWN | SWT.ARROW);
        _downButton.setData("name", GridEditor.NAME_OF_MOVE_COLUMN_DOWN_BUTTON);
        _downButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                moveSelectedColumnsDown();
            }
        });
    }
    
    protected TabFolder getPropertiesTabFolder() {
        return _propertiesTabFolder;
    }

    //
    // Model state accessors
    //
    
    private List<GridColumn> getModelColumns() {
        // The move methods swap entries in this returned list and then rebuild the table from
        // getModelColumns.
        return getGridModel().getColumns();
    }
    
    //
    // Model synchronization
    //
    
    @Override
    protected void loadFromModel() {
        // Rebuilds every row in model order, which sets up the row-index to model-index match the
        // other methods rely on.
        _columnsTable.removeAll();
        
        for (GridColumn column : getModelColumns()) {
            addTableItem(column);
        }
    }
    
    private TableItem addTableItem(GridColumn column) {
        // Appends a row at the end of the table; setSelectedColumn asserts that the column's model
        // index equals its row index.
        TableItem newColumnTableItem = new TableItem(_columnsTable, SWT.NONE);
        newColumnTableItem.setData(column);
        refreshTableItem(newColumnTableItem);
        
        return newColumnTableItem;
    }

    private void refreshTableItem(TableItem tableItem) {
        // Fills all four cells from the GridColumn stored as the row's data: the render type's
        // icon plus the header, render and source display strings.
        GridColumn gridColumn = getGridColumn(tableItem);
        GridColumn.RenderType renderType = gridColumn.getRenderAs();
        Image image = GridEditor.getIcon(renderType.getIconName());
        
        GridColumn.ContentSourceType contentSource = gridColumn.getContentSource();
        
        tableItem.setImage(COLUMNS_TABLE_ICON_COLUMN_INDEX, image);
        tableItem.setText(COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX, gridColumn.getHeaderText());
        tableItem.setText(COLUMNS_TABLE_RENDER_AS_COLUMN_INDEX, renderType.getDisplayString());
        tableItem.setText(COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX, contentSource.getDisplayString());
    }
    
    private GridColumn getGridColumn(TableItem tableItem) {
        assert tableItem != null : "null tableItem";
        assert tableItem.getData() != null : "null tableItem.getData()";
        assert tableItem.getData() instanceof GridColumn : "table item data is not a GridColumn";
        return (GridColumn) tableItem.getData();
    }
    
    /**
     * Linear search that matches rows by equals on their data; returns null when no row holds the
     * column.
     */
    private TableItem getTableItem(GridColumn gridColumn) {
        assert gridColumn != null : "null gridColumn";
        
        for (TableItem tableItem : _columnsTable.getItems()) {
            if (gridColumn.equals(tableItem.getData()))
                return tableItem;
        }
        
        return null;
    }
    
    private TableItem getSelectedTableItem() {
        // Returns null unless exactly one row is selected, so cell edits apply only in
        // single-selection mode.
        return (_columnsTable.getSelectionCount() == 1) ? _columnsTable.getSelection()[0] : null;
    }
    
    private void setSelectedColumn(GridColumn column) {
        List<GridColumn> columns = getModelColumns();
        assert columns != null;
        // Selects the column's row by its model index, relying on rows being in model order.
        int index = columns.indexOf(column);
        assert index >= 0 : "column not found";
        assert getGridColumn(_columnsTable.getItem(index)) == column : "gridcolumns not indexed right";
        _columnsTable.setSelection(index);
        enableFieldsAppropriately();
    }
    
    //
    // Private button actions
    //

    private void addColumnsFromProperties() {
        GridModel gridModel = getGridModel();
        
        // Reset the row-id nodes of the model's bean
        ExpressionNodeBean rootNodeBean = gridModel.getExpressionNodeBean();
        // The node list is reset to empty before the dialog, and after OK it is read back as the
        // nodes picked.
        rootNodeBean.setRowIdNodes(new ArrayList<ExpressionNodeBean>());

        // Fire off the selector
        RowIdSelectorDialog rowIdSelector = new RowIdSelectorDialog(getGridEditor().getShell(),
                rootNodeBean, getGridEditor().getModel(), _resourceLoader.resource("gridColumnPaneSelectText"));
        
        // Nothing changes if the dialog is not closed with OK.
        if (rowIdSelector.doDialog() == Dialog.OK) {
            List<ExpressionNodeBean> exprNodeBeans = rootNodeBean.getRowIdNodes();
            GridColumn newColumn = null;
            
            for (ExpressionNodeBean exprNodeBean : exprNodeBeans) {
                // Don't add the root node
                if (exprNodeBean.getParent() == null)
                    continue;
                
                newColumn = new GridColumn();
                // Header text is derived from the node and the column's value is the node's
                // rendered expression; render type, source and formatter take the same defaults as
                // a new blank column.
                String headerText = GridModel.generateHeaderText(exprNodeBean);
                newColumn.setHeaderText(headerText);
                newColumn.setRenderAs(GridColumn.RenderType.Text);// default.
                newColumn.setContentSource(GridColumn.ContentSourceType.dataContent);// default.
                newColumn.setFormatterType(GridColumn.FormatterType.none);
                String expression = exprNodeBean.renderExpressionToString();
                newColumn.setValue(expression);
                gridModel.addColumn(newColumn, true);
                addTableItem(newColumn);
            }
            
            // newColumn holds the last column added; it stays null if only the root or nothing was
            // picked, and then the selection is left alone.
            if (newColumn != null) {
                // Force the last column added selected
                setSelectedColumn(newColumn);
                enableFieldsAppropriately();
            }
        }
    }
    
    private void addNewColumn() {
        GridModel gridModel = getGridModel();
        
        // Generate a default header text
        String prefix = _resourceLoader.resource("newColumnHeaderTextPrefix");
        
        GridColumn newColumn = new GridColumn();
        // The model supplies the next default header text built from the localized prefix.
        newColumn.setHeaderText(gridModel.getNextDefaultColumnHeaderText(prefix));
        newColumn.setRenderAs(GridColumn.RenderType.Text);// default.
        newColumn.setContentSource(GridColumn.ContentSourceType.dataContent);// default.
        newColumn.setFormatterType(GridColumn.FormatterType.none);

        gridModel.addColumn(newColumn, true);
        addTableItem(newColumn);

        // Selecting the new row makes it the current column, so the content tab shows it at once.
        setSelectedColumn(newColumn);
        enableFieldsAppropriately();
    }

    private void deleteSelectedColumns() {
        GridModel gridModel = getGridModel();
        // The assert expects the delete button to be enabled only with a selection, as
        // enableFieldsAppropriately does.
        int []selectedIndices = _columnsTable.getSelectionIndices();
        assert selectedIndices.length > 0 : "no columns to delete"; 
        
        List<GridColumn> columns = getModelColumns();
        // Removes from the highest selected index down, so columns.get still finds the right
        // column after earlier removals; for selection {1,3}, index 3 goes first and index 1 still
        // points to the original column.
        for (int i = selectedIndices.length-1; i >= 0; i--)
            gridModel.removeColumn(columns.get(selectedIndices[i]));
        
        // Rows are removed by the same indices, keeping table and model aligned.
        _columnsTable.remove(selectedIndices);

        if (getModelColumns().size() > 0) {
            // Selects the row above the lowest deleted one, or row 0; deleting rows {2,3} of five
            // leaves three and selects row 1.
            int lowest = selectedIndices[0];
            _columnsTable.setSelection((lowest == 0) ? 0 : lowest - 1);
        }
        
        enableFieldsAppropriately();
    }
    
    /**
     * The up button is disabled when row 0 is selected, so index-1 stays in range here.
     */
    private void moveSelectedColumnsUp() {
        List<GridColumn> columns = getModelColumns();
        assert columns.size() > 0;
        
        int[] selectedIndices = _columnsTable.getSelectionIndices();
        assert selectedIndices.length > 0 : "no columns to move";
        // Swaps in ascending order so a block moves as a whole: selection {2,3} swaps (2,1) then
        // (3,2), leaving the block at rows 1 and 2.
        for (int index : selectedIndices)
            Collections.swap(columns, index, index-1);
        
        reloadMovedColumns(selectedIndices, -1);
    }
    
    /**
     * The down button is disabled when the last row is selected, so index+1 stays in range.
     */
    private void moveSelectedColumnsDown() {
        List<GridColumn> columns = getModelColumns();
        assert columns.size() > 0;
        
        int[] selectedIndices = _columnsTable.getSelectionIndices();
        assert selectedIndices.length > 0 : "no columns to move";
        // Walks from the highest index down for the same reason the up move goes ascending; {2,3}
        // swaps (3,4) then (2,3), leaving the block at rows 3 and 4.
        for (int c = selectedIndices.length-1; c >= 0; c--) {
            int index = selectedIndices[c];
            Collections.swap(columns, index, index+1);
        }
        
        reloadMovedColumns(selectedIndices, 1);
    }
    
    /**
     * Rebuilds the table from the reordered model, then shifts each selected index by movedBy in
     * place so the same columns stay selected.
     */
    private void reloadMovedColumns(int[] selectedIndices, int movedBy) {
        loadFromModel();
        
        for (int i = 0; i < selectedIndices.length; i++)
            selectedIndices[i] += movedBy;
        _columnsTable.setSelection(selectedIndices);
        // Focus goes back to the table so the arrow buttons' clicks don't leave it on the button.
        _columnsTable.setFocus();
        
        enableFieldsAppropriately();
    }
    
    //
    // UI-specific Controller methods
    // 

    @Override
    protected void enableFieldsAppropriately() {
        // column stays null unless exactly one row is selected, so multi-selection clears the
        // current column.
        GridColumn column = null;        
        int[] selections = _columnsTable.getSelectionIndices();
        
        if (selections.length == 0) {
            _deleteButton.setEnabled(false);
            _upButton.setEnabled(false);
            _downButton.setEnabled(false);
        }
        else {
            int selLength = selections.length;

            _deleteButton.setEnabled(true);
            // Up is disabled when the first selected row is row 0, and down when the last selected
            // row is the last column; with five columns and selection {2,4}, down is disabled
            // because 4 equals 5 - 1.
            _upButton.setEnabled(selections[0] != 0);
            _downButton.setEnabled(selections[selLength-1] != getModelColumns().size()-1);

            if (selLength == 1)
                column = getModelColumns().get(selections[0]);
        }
        
        // Compared by identity, so the content tab is reset only when the selected column really
        // changes.
        if (_column != column) {
            _column = column;
            _contentTab.setColumn(_column);
        }

        // A new parameters tab gets the column and its own enablement pass; an existing one only
        // receives the new column.
        if (_column != null && _column.isRenderAsAnchor()) {
            if (_parametersTab == null) {
                _parametersTab = new GridColumnParametersTab(this);
                _parametersTab.setColumn(_column);
                _parametersTab.enableFieldsAppropriately();
            }
            else
                _parametersTab.setColumn(_column);
        }
        else if (_parametersTab != null) {
            // Disposed when no single column is selected or the column no longer renders as an
            // anchor.
            _parametersTab.dispose();
            _parametersTab = null;
        }

        // With no single column there is nothing to edit, so the folder goes back to its first tab
        // and is disabled.
        if (_column == null)
            _propertiesTabFolder.setSelection(0);
        _propertiesTabFolder.setEnabled(_column != null);

        // Adding columns depends on whether the model's data type is workable; delete and move do
        // not.
        boolean dataTypeWorkable = getGridModel().isDataTypeWorkable();
        _selectButton.setEnabled(dataTypeWorkable);
        _newButton.setEnabled(dataTypeWorkable);
        
        // The content tab's enablement runs after it has received the current column above.
        _contentTab.enableFieldsAppropriately();
        
        // The base-class pass runs last, after this tab's own state is settled.
        super.enableFieldsAppropriately();
    }
    
    /**
     * When the content tab (index 0) is showing, its status wins; otherwise the parameters tab, if
     * present, is checked before the content tab, so the tab the user is looking at reports first.
     */
    private IStatus getStatus(GridColumn column) {
        IStatus status = null;
        
        boolean isContentShowing = (_propertiesTabFolder.getSelectionIndex() == 0);
        if (isContentShowing) {
            status = _contentTab.getStatus(column);
            if (status != null)
                return status;
        }
            
        if (_parametersTab != null) {
            status = _parametersTab.getStatus(column);
            if (status != null)
                return status;
        }
        
        status = _contentTab.getStatus(column);
        return status;
    }
    
    /**
     * Returns the first non-null status, checking the selected column first and then the others in
     * model order; null when no column yields a status.
     */
    @Override
    protected IStatus getStatus() {
        IStatus status = null;
        
        // Start with the selected column, if any
        if (_column != null) {
            status = getStatus(_column);
            if (status != null)
                return status;
        }
        
        // Then just do it for the remaining columns
        for (GridColumn column : getModelColumns()) {
            if (column != _column) {
                status = getStatus(column);
                if (status != null)
                    return status;
            }
        }
        
        return null;
    }

    @Override
    protected void tabSelected() {
        GridModel gridModel = getGridModel();
        
        // The table is rebuilt only when the model reports that it loaded columns from its data
        // source.
        if (gridModel.loadGridColumnsFromDataSource()) {
            loadFromModel();
            enableFieldsAppropriately();
        }
    }
    /*
     * This traverse listener will allow the user to 'tab' from the last column of a row to the 
     * first editable column of the next row.
     */
    private class GridColumnTraverseListener implements TraverseListener{
    	/**
    	 * Index of the table column whose cell editor this listener is attached to.
    	 */
    	private int _columnIndex;
    	
    	private GridColumnTraverseListener() {}
    	
    	public GridColumnTraverseListener(int columnIndex) {
    		_columnIndex = columnIndex;
    	}
		/**
		 * Tab goes to the next column in the row; from the content-source column it goes to the
		 * next row's header text, or on the last row adds a new column and edits its header.
		 * Shift+Tab goes back one column, or from the header text to the previous row's
		 * content-source cell; on the first row's header it does nothing.
		 */
		public void keyTraversed(TraverseEvent e) {
			if(e.detail == SWT.TRAVERSE_TAB_NEXT){
				// Case 1: if this is not the last column
				if(_columnIndex < COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX){
					_tableViewer.editElement(_tableViewer.getElementAt(_columnsTable.getSelectionIndex()), _columnIndex + 1);
				}
				else{
					// Case 2: Last column in multiple rows
					if(_columnsTable.getSelectionIndex() < _columnsTable.getItemCount() -1){
						_tableViewer.editElement(_tableViewer.getElementAt(_columnsTable.getSelectionIndex() + 1), 
							COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX);					
					}
					// Case 3: Last column in last row
					else{
						// addNewColumn appends the row and selects it, so the last item is the new
						// column whose header is then edited.
						addNewColumn();
						_tableViewer.editElement(_tableViewer.getElementAt(_columnsTable.getItemCount() -1), 
								COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX);
					}
				}
				// Cancelling the traversal keeps focus within the table's editors instead of
				// letting SWT move it to the next control.
				e.doit = false;
			}
			else if(e.detail == SWT.TRAVERSE_TAB_PREVIOUS){
				// Not in the first editable column
				if(_columnIndex > COLUMNS_TABLE_HEADER_TEXT_COLUMN_INDEX){
					_tableViewer.editElement(_tableViewer.getElementAt(_columnsTable.getSelectionIndex()), _columnIndex - 1);					
				}
				else{
					if(_columnsTable.getSelectionIndex() > 0){
						_tableViewer.editElement(_tableViewer.getElementAt(_columnsTable.getSelectionIndex() - 1),
							COLUMNS_TABLE_CONTENT_SOURCE_COLUMN_INDEX);					
					}
				}
				// Cancelled even when nothing else happens, so Shift+Tab in the first row's header
				// text stays in the table.
				e.doit = false;
			}
		}
    }
    
}
