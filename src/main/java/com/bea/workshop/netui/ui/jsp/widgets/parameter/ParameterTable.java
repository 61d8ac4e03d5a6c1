/*
 * Shows a ParameterList as an editable two-column name/value table through a JFace TableViewer.
 * Setting the viewer's input makes the content provider register itself as a listener on the list,
 * so every add, remove or change made to the list comes back as a viewer add, remove or update.
 * Cell edits pass through the cell modifier, which writes into the bean and then calls
 * parameterChanged to refresh the row. Callers place the New and Delete buttons in their own
 * composite using the create methods, and these buttons change only the list, never the table
 * directly.
 */
package com.bea.workshop.netui.ui.jsp.widgets.parameter;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.NameValuePairBean;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ParameterTable extends Composite
{

  private static ResourceLoader _resourceLoader = new ResourceLoader(ParameterTable.class);
  private Table _table;
  private TableViewer _tableViewer;
  ParameterList _parameterList;

  private TableColumn _nameColumn;
  private TableColumn _valueColumn;

  private final String NAME_COLUMN = _resourceLoader.resource("name");
  private final String VALUE_COLUMN = _resourceLoader.resource("value");
  
  private String[] _columnNames = { NAME_COLUMN, VALUE_COLUMN};

    /**
     * Constructor
     * 
     * @param parent
     * @param parameterList
     */
    public ParameterTable(Composite parent, ParameterList parameterList)
    {
        super(parent, SWT.NONE);
        _parameterList = parameterList;

        // Create the tableviewer widget layout
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        setLayout(layout);

        GridData gridData = new GridData(GridData.FILL_BOTH);
        setLayoutData(gridData);
        
        // Multi-selection is allowed, but the Delete button removes only the first selected row.
        _table = new Table(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        GridData tableGridData = new GridData(GridData.FILL_BOTH);
        _table.setLayoutData(tableGridData);
     
        _table.setLinesVisible(true);
        _table.setHeaderVisible(true);

        _nameColumn = new TableColumn(_table, SWT.LEFT, 0);
        _nameColumn.setText(NAME_COLUMN);       
        
        _valueColumn = new TableColumn(_table, SWT.LEFT, 1);
        _valueColumn.setText(VALUE_COLUMN);
        
        // The two columns must exist before the viewer is built, because the cell editors and
        // column properties map onto them by index.
        createTableViewer();
        
        addControlListener (new ControlAdapter () {
            public void controlResized(ControlEvent e) {
                Rectangle area = getClientArea();
                Point preferredSize = _table.computeSize (SWT.DEFAULT, SWT.DEFAULT);
                // Splits the usable width evenly between the columns: for a 400-pixel client area,
                // a 1-pixel border and a 17-pixel vertical bar (shown when rows overflow the
                // height), width is 400-2-17 = 381, so Name gets 190 and Value gets the remaining
                // 191.
                int width = area.width - 2*_table.getBorderWidth ();
                if (preferredSize.y > area.height) {
                    Point vBarSize = _table.getVerticalBar().getSize();
                    width -= vBarSize.x;
                }
                Point oldSize = _table.getSize();
                // The order depends on direction: when the table is wider than the area, the
                // columns shrink before the table does; otherwise the table is resized first and
                // the columns widen after it.
                if (oldSize.x > area.width) {
                    _nameColumn.setWidth(width/2); 
                    _valueColumn.setWidth(width - _nameColumn.getWidth());
                    _table.setSize (area.width, area.height);
                } else {
                    _table.setSize (area.width, area.height);
                    _nameColumn.setWidth(width/2);
                    _valueColumn.setWidth(width - _nameColumn.getWidth());
                }
            }
         });
        
    }

    public Button createNewButton(Composite parent)
    {
      Button newButton = new Button(parent, SWT.PUSH|SWT.CENTER);
      newButton.setText(_resourceLoader.resource("new"));
      newButton.addSelectionListener(new SelectionAdapter()
      {
        public void widgetSelected(SelectionEvent e)
        {
          // Through the content provider's listener this calls _tableViewer.add, so the new bean
          // is already the last table item when the editor is opened on it.
          _parameterList.addParameter();

          //Start the editor immediately after adding the param:
          _tableViewer.editElement(_tableViewer.getElementAt(_table.getItemCount()-1), 0);
        }
      });
      return newButton;
    }

    public Button createDeleteButton(Composite parent)
    {
      Button deleteButton = new Button(parent, SWT.PUSH|SWT.CENTER);
      deleteButton.setText(_resourceLoader.resource("delete"));
      deleteButton.addSelectionListener(new SelectionAdapter()
      {
        public void widgetSelected(SelectionEvent e)
        {
          // With nothing selected the first element is null and nothing is removed.
          NameValuePairBean param = (NameValuePairBean) ((IStructuredSelection) _tableViewer.getSelection()).getFirstElement();
          if(param != null)
          {
            _parameterList.removeParameter(param);
          }
        }
      });
      return deleteButton;
    }

    public void dispose()
    {
        // The label provider is disposed explicitly here, before the widget tree is torn down.
        _tableViewer.getLabelProvider().dispose();
        super.dispose();
    }

    private void createTableViewer()
    {
        _tableViewer =
            new TableViewer(_table);


        // Hash lookup finds table items by the bean's equals and hashCode.
        _tableViewer.setUseHashlookup(true);
        
        // Column properties are the localized column names, so the cell modifier turns a property
        // back into an index with getColumnNames().indexOf.
        _tableViewer.setColumnProperties(_columnNames);

        CellEditor[] editors = new CellEditor[_columnNames.length];
        // Editor indices match the column indices: 0 edits the name and 1 edits the value.
        editors[0] = new TextCellEditor(_table);
        editors[1] = new TextCellEditor(_table);
        // Tab moves from the Name editor to the Value editor of the same row:
        editors[0].getControl().addTraverseListener(new TraverseListener(){
            public void keyTraversed(TraverseEvent e)
            {
            if(e.detail == SWT.TRAVERSE_TAB_NEXT)
            {
              // The row being edited is taken to be the selected row, which relies on full-row
              // selection following the editor.
              _tableViewer.editElement(_tableViewer.getElementAt(_table.getSelectionIndex()), 1);
              // Setting doit to false stops SWT's default traversal, which would otherwise move
              // focus out of the table.
              e.doit = false;
            }
          }
        });

        // Tab moves from the Value editor to the Name editor of the next row, adding a row if needed:
        editors[1].getControl().addTraverseListener(new TraverseListener(){
          public void keyTraversed(TraverseEvent e)
          {
            if(e.detail == SWT.TRAVERSE_TAB_NEXT)
            {
              // With 3 rows and row 1 selected, 2 > 1, so editing moves to the name of row 2; with
              // row 2 selected, 2 > 2 is false, so a new row is added and edited.
              if(_table.getItemCount()-1 > _table.getSelectionIndex())
                _tableViewer.editElement(_tableViewer.getElementAt(_table.getSelectionIndex()+1), 0);
              else
              {
                _parameterList.addParameter();
                //Start the editor immediately after adding the param:
                _tableViewer.editElement(_tableViewer.getElementAt(_table.getItemCount()-1), 0);
              }
              e.doit = false;
            }
          }
        });
        
        // Assign the cell editors to the viewer
        _tableViewer.setCellEditors(editors);

        // Set the cell modifier for the viewer  
        _tableViewer.setCellModifier(new ParameterCellModifier());
        
        // Set the default content provider
        _tableViewer.setContentProvider(new ParameterContentProvider());
        
        // Set the default label provider
        _tableViewer.setLabelProvider(new ParameterLabelProvider());

        // Set the viewer's model
        _tableViewer.setInput(_parameterList);
    }

    
    class ParameterContentProvider implements IStructuredContentProvider, IParameterListViewer
    {
      /**
       * Registers with the new input and drops the old one, so only the current list drives this
       * viewer.
       */
      public void inputChanged(Viewer v, Object oldInput, Object newInput)
      {
        if(newInput != null)
          ((ParameterList) newInput).addChangeListener(this);
        if(oldInput != null)
          ((ParameterList) oldInput).removeChangeListener(this);
      }

      public void dispose()
      {
        // Deregisters from the current _parameterList field, not from the viewer's input.
        _parameterList.removeChangeListener(this);
      }
      
      public Object[] getElements(Object parent)
      {
        // Returns a fresh array of the beans, built from the list at the moment of the call.
        return _parameterList.getParameters().toArray();
      }

      public void addParameter(NameValuePairBean param)
      {
        // Appends at the end of the table, matching ParameterList, which always appends.
        _tableViewer.add(param);
      }

      public void removeParameter(NameValuePairBean param)
      {
        _tableViewer.remove(param);
      }

      public void updateParameter(NameValuePairBean param)
      {
        // Passing null properties makes the viewer refresh the whole row.
        _tableViewer.update(param, null);
      }
    }

    // Cell modifier:
    class ParameterCellModifier implements ICellModifier
    {
        public boolean canModify(Object element, String property)
        {
            // Every cell of every row can be edited.
            return true;
        }

        public Object getValue(Object element, String property)
        {
            // A property that is not a known column name gives index -1, which falls to the
            // default branch and returns null.
            int columnIndex = getColumnNames().indexOf(property);
            String result = null;
            NameValuePairBean param = (NameValuePairBean) element;
            switch(columnIndex)
            {
                case 0: //String name:
                    result = param.getName();
                    break;
                case 1: //String value:
                    result = param.getValue();
                    break;
                default:
                    assert false : "column index: " + columnIndex + "out of bounds";
            }
            return result;
        }

        public void modify(Object element, String property, Object value)
        {
            int columnIndex = getColumnNames().indexOf(property);
            // Unlike getValue, modify receives the TableItem rather than the bean, so the bean has
            // to be taken from the item's data.
            TableItem item = (TableItem) element;
            NameValuePairBean param = (NameValuePairBean) item.getData();
            switch(columnIndex)
            {
                case 0: //String name:
                    param.setName((String) value);
                    break;
                case 1: //String value:
                    param.setValue((String) value);
                    break;
                default:
                    assert false : "column index: " + columnIndex + "out of bounds";
            }
            // Notifying the list makes every registered viewer re-read the label for this row.
            _parameterList.parameterChanged(param);
        }
    }

    class ParameterLabelProvider extends LabelProvider implements ITableLabelProvider
    {
        // Returns the label text for the given column of the given element.
        public String getColumnText(Object element, int columnIndex)
        {
            // Starts as an empty string, so an unknown column shows blank text when assertions are
            // off.
            String result = "";
            NameValuePairBean param = (NameValuePairBean) element;
            switch(columnIndex)
            {
                case 0: //String name:
                    result = param.getName();
                    break;
                case 1: //String value:
                    result = param.getValue();
                    break;
                default:
                    assert false : "column index out of bounds";
            }
            return result;
        }

        public Image getColumnImage(Object element, int columnIndex)
        {
          return null;
        }
    }

    interface IParameterListViewer
    {
      void addParameter(NameValuePairBean param);

      void removeParameter(NameValuePairBean param);

      void updateParameter(NameValuePairBean param);
    }

    public List<String> getColumnNames()
    { 
        // A fixed-size list view backed by the column-name array; adding to it or removing from it
        // throws.
        return Arrays.asList(_columnNames);
    }


  public ParameterList getParameterList()
  {
    return _parameterList;
  }
}
