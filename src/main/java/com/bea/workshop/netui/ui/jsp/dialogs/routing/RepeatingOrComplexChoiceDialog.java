/*
 * Builds the routing choices for a repeating or complex property. The data display wizard is
 * always offered. Faces select tags are added for simple properties inside a form, and a data grid
 * for complex repeating properties on non-faces pages. Building the map can also switch the title
 * and message that the base dialog shows afterwards.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.routing;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.ui.jsp.commands.DataDisplayWizardCommand;
import com.bea.workshop.netui.ui.jsp.commands.DataGridCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog to display options for a repeating property.
 */
public class RepeatingOrComplexChoiceDialog extends RoutingDialog {
	
	protected static final ResourceLoader _resourceLoader = new ResourceLoader(RepeatingOrComplexChoiceDialog.class);
	/**
	 * These defaults are replaced in getOptionsMap. RoutingDialog.createDialogArea calls that
	 * method before it reads getTitle and getMessage, so the replacement takes effect.
	 */
	private String title = _resourceLoader.resource("title1");     
	private String message = _resourceLoader.resource("message1"); 
	public static final String CMD_DATA_DISPLAY = DataDisplayWizardCommand.class.getName();
	public static final String CMD_GRID = DataGridCommand.class.getName();
	public static final String OPTION_DATA_DISPLAY_PATTERN = _resourceLoader.resource("option_data");   		//$NON-NLS-1$
	public static final String OPTION_GRID_PATTERN = _resourceLoader.resource("option_grid");   		//$NON-NLS-1$
	
	private boolean _simpleProperty;
	private boolean _repeating;
	private boolean _insideForm;
	private boolean _facesPage;
	
	public RepeatingOrComplexChoiceDialog(boolean simple, boolean repeating, boolean insideForm, boolean faces) {
		_simpleProperty = simple;
		_repeating = repeating;
		_insideForm = insideForm;
		_facesPage = faces;
	}
	
	protected Map<String, String> getOptionsMap() {
		Map<String,String> map = new HashMap<String,String>();

		// Because this entry is always present, the map is never empty, which the base dialog's
		// assertions require.
		map.put(OPTION_DATA_DISPLAY_PATTERN, CMD_DATA_DISPLAY);
		
		// The select tags need all three conditions. For example, a simple repeating property on a
		// faces page outside a form gets only the data display entry, so no dialog is shown.
		if (_insideForm && _simpleProperty && _facesPage) {
			map.put("selectManyCheckbox", CMD_EXPRESSION_NODE);
			map.put("selectManyListbox", CMD_EXPRESSION_NODE);
			map.put("selectManyMenu", CMD_EXPRESSION_NODE);
			map.put("selectOneMenu", CMD_EXPRESSION_NODE);	
			map.put("selectOneRadio", CMD_EXPRESSION_NODE);
			title = _resourceLoader.resource("title2");
			message = _resourceLoader.resource("message2");
		}
		
		// The grid and the faces select tags never appear together, because one needs a faces page
		// and the other a non-faces page.
		if (!_simpleProperty && _repeating && !_facesPage)
			map.put(OPTION_GRID_PATTERN, CMD_GRID);
		
		return map;
	}
	
	/**
	 * Get the dialog message.
	 */
	protected String getMessage() {
		return message;
	}
	
	/**
	 * Get the dialog label.
	 */
	protected String getLabelChoice() {
		// Returning null makes RoutingDialog skip the bold choice label entirely.
		return null;
	}
	
	/**
	 * Get the dialog title.
	 */
	protected String getTitle() {
		return title;
	}
}
