/*
 * Builds the grid editor tab that edits the grid model's pager settings: the pager format, the
 * page size and the action the pager calls. Each control's listener writes straight into the
 * shared GridModel. Most listeners then re-run enableFieldsAppropriately, which enables or
 * disables the controls and asks the editor to recheck validity. createContents is called by the
 * GridTab constructor, so the widget fields get their values during superclass construction. When
 * a pager format is chosen and the model holds no action, the tab tries to infer one from the page
 * flow's forwards that lead to this JSP.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IForward;
import com.bea.workshop.netui.core.pageflow.model.IForwardOrigin;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.IPageReference;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel.PagerFormat;
import com.bea.workshop.netui.ui.jsp.widgets.ActionComboPanel;
import com.bea.workshop.netui.ui.util.Spinner;
import com.bea.workshop.netui.ui.wizards.action.ActionWizard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Grid editor tab for "miscellaneous" settings.
 * Currently, this includes:
 *   pager format
 *   page size
 *   pager action
 */
public class GridMiscellaneousTab extends GridTab
{

	private static ResourceLoader _resourceLoader =
		new ResourceLoader(GridMiscellaneousTab.class);
	/**
	 * Shown in the action combo when there is no action; populateFields looks up the same resource
	 * key directly, so both places show the same text.
	 */
	private static final String PAGER_ACTION_NONE = _resourceLoader.resource("pagerActionNone");

	/**
	 * Maps each pager format's display string back to its enum value, so the selection listener
	 * can turn the combo's text into a format.
	 */
	private static final Map<String, GridModel.PagerFormat> PAGER_FORMAT_TYPE_MAP =
		makePagerFormatTypeMap();

	/**
	 * These widget fields must keep no initializers: createContents assigns them from inside the
	 * GridTab constructor, and an initializer would run afterwards and reset them to null.
	 */
	private Combo _pagerFormatCombo;
	private Spinner _pageSizeSpinner;
	private Combo _pagerActionCombo;
	private ActionComboPanel _actionPanel;
	private Button _pagerActionNewButton;
	
	/**
	 * Keys are display strings, so two formats sharing a display string would collide, and the
	 * later one in values() order would win.
	 */
	private static Map<String, GridModel.PagerFormat> makePagerFormatTypeMap()
	{
		HashMap<String, GridModel.PagerFormat> result =
			new HashMap<String, GridModel.PagerFormat>();
		for (GridModel.PagerFormat pf : GridModel.PagerFormat.values())
		{
			result.put(pf.getDisplayString(), pf);
		}
		return result;
	}

    /**
     * Constructs the "Miscellaneous" tab for the <netui-data:grid> editor.
     *
     * @param gridEditor The GridEditor object that this tab will be a part of.
     */
    public GridMiscellaneousTab(GridEditor gridEditor)
    {
        super(gridEditor, _resourceLoader.resource("miscellaneousTabLabel"));
    }
    
    
	// load fields with values from model
	private void populateFields()
	{
		GridModel gridModel = getGridModel();

		GridModel.PagerFormat pf = gridModel.getPagerFormat();
		_pagerFormatCombo.setText(pf.getDisplayString());

		_pageSizeSpinner.setSelection(gridModel.getPageSize());

		String actionName = gridModel.getPageAction();
		// A null model action is shown as the none entry, so the combo is never given a null text.
		String displayAction = actionName == null ? _resourceLoader.resource("pagerActionNone") : actionName;
		_pagerActionCombo.setText(displayAction);
		
		// Runs last, so the enabled state reflects the values just loaded.
		enableFieldsAppropriately();
	}

	/**
	 * Creates the contents of the "Miscellaneous" tab.
	 * @return the new control containing the tab contents
	 */
	@Override
	protected Control createContents(Composite parent)
	{
		Composite comp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginTop = 25;
		layout.marginWidth = 40;
		layout.verticalSpacing = 10;
		
		createMiscellaneousContents(comp);

		comp.setLayout(layout);
		comp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		comp.pack();
		
		// Must follow createMiscellaneousContents, because populateFields dereferences the widget
		// fields that it assigns.
		populateFields();
		
		return comp;
	}

	/**
	 * Creates the Miscellaneous section of the "Miscellaneous" tab.
	 * 
	 * 
	 * @param parent the parent of the created section
	 */

	private void createMiscellaneousContents(Composite parent)
	{
		Group pagerGroup = new Group(parent, SWT.SHADOW_NONE);
		pagerGroup.setText(_resourceLoader.resource("pagerGroupLabel"));
		pagerGroup.setLayout(new GridLayout(3, false));
		GridData pagerGridData = new GridData(GridData.FILL_HORIZONTAL);
		pagerGridData.horizontalSpan = 2;
		pagerGroup.setLayoutData(pagerGridData);

		// Pager format:
		Label pagerFormatLabel = new Label(pagerGroup, SWT.NONE);
		pagerFormatLabel.setText(_resourceLoader.resource("pagerFormatLabel"));

		_pagerFormatCombo = new Combo(pagerGroup, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		_pagerFormatCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		_pagerFormatCombo.add(PagerFormat.noPager.getDisplayString());
		_pagerFormatCombo.add(PagerFormat.prevNext.getDisplayString());
		_pagerFormatCombo.add(PagerFormat.firstPrevNextLast.getDisplayString());

		_pagerFormatCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event)
			{
				// The combo is read-only and filled only from PagerFormat display strings, so this
				// lookup finds a format for any item the user can pick.
				PagerFormat pf = PAGER_FORMAT_TYPE_MAP.get(_pagerFormatCombo.getText());
				getGridModel().setPagerFormat(pf);
				
				// special case for actions
				if (pf == PagerFormat.noPager) {
					// With no pager, the action combo just shows the none entry.
					_pagerActionCombo.setText(PAGER_ACTION_NONE);
				}
				else {
					// attempt to set the action via the model
					String action = getGridModel().getPageAction();
					
					// An action already in the model wins over inference; only when there is none
					// does the tab search the page flow.
					if (action == null)
					{
						// don't have an action - try via detection mechanisms
						String defaultAction = getPageInputDefaultAction(); // if bound to pageInput, try to find action chain. if not bound or action chain no found, null is returned
						
						// Falls back to the none entry when inference finds nothing, for example
						// when the data source is not pageInput.
						String actionName = defaultAction != null ? defaultAction : PAGER_ACTION_NONE;
						
						_pagerActionCombo.setText(actionName);
					}
					else
					{
						_pagerActionCombo.setText(action);
					}

				}
				
				enableFieldsAppropriately();
			}
		});

		// This empty label fills the third column of the three-column group, so the next label
		// starts a new row; the pager action row puts its new-action button there instead.
		new Label(pagerGroup, SWT.NONE);

		// Page size:
		Label pageSizeLabel = new Label(pagerGroup, SWT.NONE);
		pageSizeLabel.setText(_resourceLoader.resource("pageSizeSpinnerLabel"));

		_pageSizeSpinner = new Spinner(pagerGroup, SWT.NONE);
		_pageSizeSpinner.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_pageSizeSpinner.setMaximum(Integer.MAX_VALUE);
		// Page size is kept at 1 or more, and the arrows step by 5, for example from 10 to 15.
		_pageSizeSpinner.setMinimum(1);
		_pageSizeSpinner.setIncrement(5);
		_pageSizeSpinner.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				int newSize = _pageSizeSpinner.getSelection();
				// Every change to the spinner's text is written straight to the model.
				getGridModel().setPageSize(newSize);
			}
		});
		new Label(pagerGroup, SWT.NONE);

		// Pager action:
		Label pagerActionLabel = new Label(pagerGroup, SWT.NONE);
		pagerActionLabel.setText(_resourceLoader.resource("pagerActionLabel"));

		_pagerActionCombo = new Combo(pagerGroup, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		_pagerActionCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_pagerActionCombo.setVisibleItemCount(12);

		_pagerActionNewButton = new Button(pagerGroup, SWT.PUSH);

		// The panel ties the action combo and its new-action button to the page flow model, and
		// the modify listener below asks it for the chosen action.
		_actionPanel = new ActionComboPanel(getGridEditor().getShell(), _pagerActionCombo,
			_pagerActionNewButton, _resourceLoader.resource("pagerActionNewButton"),
			getPageFlowModel(), true, false, true, ActionWizard.GET_ITEM_FOR_DISPLAY_TEMPLATE);

		_pagerActionCombo.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				IAction action = _actionPanel.getSelectedAction();
				// When the panel reports no selected action, the model's page action is set to
				// null, which getStatus then flags if a pager is on.
				String actionText = action != null ? _actionPanel.getActionName(action) : null;
				
				getGridModel().setPageAction(actionText);
				enableFieldsAppropriately();
			}
		});
	}
	
	@Override
	protected void loadFromModel()
	{
	}
	
	@Override
	protected void enableFieldsAppropriately()
	{
		// pager format:
		if (getGridModel().isDataTypeWorkable())
		{
			// With a workable data type the format can always be chosen, but the size, action and
			// new-action button only apply once a pager is on.
			_pagerFormatCombo.setEnabled(true);
			boolean hasPager = getGridModel().hasPager();
			_pageSizeSpinner.setEnabled(hasPager);
			_pagerActionCombo.setEnabled(hasPager);
			_pagerActionNewButton.setEnabled(hasPager);
		}
		else
		{
			// Otherwise every pager control is disabled.
			_pagerFormatCombo.setEnabled(false);
			_pageSizeSpinner.setEnabled(false);
			_pagerActionCombo.setEnabled(false);
			_pagerActionNewButton.setEnabled(false);
		}
		// Runs after the enabling, so each call from a listener also refreshes the editor's
		// validity check.
		super.enableFieldsAppropriately();
	}

	@Override
	protected IStatus getStatus()
	{
		GridModel model = getGridModel();
		
		if (model.getPagerFormat() != PagerFormat.noPager)
		{
			String action = model.getPageAction();
			
			// An empty action counts as missing, just like null; with noPager no action is needed,
			// and a null result means this tab has no status.
			if (action == null || action.length() == 0)
			{
				String msg = GridEditor.getStatusMessage(_resourceLoader, "pageActionMissingMessage", null);
				return GridEditor.makeGridWarningStatus(msg);
			}
		}

		return null;
	}

	protected IPageFlowModel getPageFlowModel()
	{
		return getGridEditor().getModel();
	}
	
	/**
	 * Infers a pager action when the grid reads from pageInput. For a data source such as
	 * pageInput.items, it looks for a forward to this same JSP that declares an action output
	 * named items, and returns the name of the action that forward comes from. Returns null when
	 * the data source is not pageInput or when no such forward is found.
	 */
	private String getPageInputDefaultAction()
	{
		String defaultAction = null; // if we do not find an action, default action will be null
		
		GridModel model = getGridModel();
		String dataSource= model.getDataSourceText();

		if(!dataSource.startsWith("pageInput."))
		{
			return null;
		}
		
		String outputName = dataSource.substring("pageInput.".length());

		IFile jspFile = model.getInputFile();
		String jspPath = jspFile.getFullPath().toString();

		IPageFlowModel pageflowModel = getPageFlowModel();

		List<IForward> forwards = pageflowModel.getModelObjectsByClass(IForward.class);
		for (IForward forward : forwards)
		{
			if (!(forward.getDestination() instanceof IPageReference))
			{
				continue;
			}

			IPageReference page = (IPageReference) forward.getDestination();
			IFile file = page.getFile();

			// Pages are matched by their full workspace path strings, so only forwards that reach
			// this exact JSP count.
			if (!file.getFullPath().toString().equals(jspPath))
			{
				continue;
			}

			if (forward.getActionOutput(outputName) != null)
			{
				// got one! Get the chain as the default
				IForwardOrigin origin = forward.getOrigin();

				// A matching forward whose origin is not an action is skipped and the search goes
				// on; the first action origin found wins.
				if (origin instanceof IAction)
				{
					IAction action = (IAction)origin;
					defaultAction = action.getName();
					break;
				}
			}
		}
		
		return defaultAction;
	}

}
