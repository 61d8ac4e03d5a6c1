package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabItem;

/**
 * Abstract base class for <netui-data:grid> editor tabs.
 */
public abstract class GridTab
{
	private GridEditor _gridEditor;
	private TabItem _tabItem;

	/**
	 * Constructs a new grid tab and automatically adds it into the GridEditor.
	 * 
	 * @param gridEditor the GridEditor that this tab will be a part of
	 * @param title the title of the tab
	 */
	public GridTab(GridEditor gridEditor, String title)
	{
		// Assigned before createContents is called, so getGridEditor and getGridModel already work
		// inside subclass createContents.
		this._gridEditor = gridEditor;

		// SWT appends each TabItem to the folder, so tabs appear in the order they are
		// constructed.
		_tabItem = new TabItem(gridEditor.getFolder(), SWT.NONE);
		_tabItem.setText(title);

		// createContents is called from this constructor, before the subclass constructor body and
		// field initializers run. It fills a page that the tab item already holds: on GTK setControl
		// re-parents the page, and a combo cell editor made in it before then cannot open.
		Composite page = new Composite(gridEditor.getFolder(), SWT.NONE);
		page.setLayout(new FillLayout());
		_tabItem.setControl(page);
		createContents(page);
	}

	/**
	 * Returns the grid editor that this tab is a part of.
	 * 
	 * @return the grid editor
	 */
	protected GridEditor getGridEditor()
	{
		return _gridEditor;
	}
	
	/**
	 * Returns the grid model being edited by this tab. This is a convenience method that is simply
	 * equivalent to getGridEditor().getGridModel().
	 * 
	 * @return the grid model
	 */
	protected GridModel getGridModel()
	{
		return _gridEditor.getGridModel();
	}

	/**
	 * Returns the tab item of this tab.
	 * 
	 * @return the tab item
	 */
	protected TabItem getTabItem()
	{
		return _tabItem;
	}

	/**
	 * Creates the contents of this tab. Subclasses must implement this method.
	 * 
	 * @param parent the parent control to use for creating the contents
	 * @return the new control containing the newly created contents
	 */
	protected abstract Control createContents(Composite parent);
	
	/**
	 * Loads the contents of this tab from the _gridModel. Subclasses must implement this method.
	 */
	protected abstract void loadFromModel();
	
	/**
	 * Queries the GridEditor for an up-to-date check on whether the Data Source is valid.
	 * @return true if the Data Source is valid, otherwise false
	 */
	protected boolean isDataSourceValid()
	{
		return _gridEditor.isDataSourceValid();
	}
	
	/**
	 * Enables the controls of this tab appropriately. This method is meant to be called when
	 * fields change. Subclasses can override this if necessary.
	 * Validity checking is delegated to the GridEditor.
	 */
	protected void enableFieldsAppropriately()
	{
		// Every enable change triggers a full validity check in the editor.
		_gridEditor.checkValidity();

	}
	
	/**
	 * Subclasses can return a status for this page. This can be used for various messages.
	 * Clients should use the static status-making methods in GridEditor.
	 * 
	 * @return a status for this tab, or null if there is no status for this tab
	 */
	protected abstract IStatus getStatus();
	
	/**
	 * This method is called by the GridEditor when this tab is selected.
	 */
	protected void tabSelected()
	{
		
	}
}
