/*
 * Offers the ways an expression can be placed: as read-only text or as an editable field. Faces
 * pages get the outputText, inputText and selectBooleanCheckbox names, and other pages get span,
 * textBox and checkBox. Every name maps to the expression-node command.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.routing;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog to display options for an expression which could go into an outputText
 * or an inputText. 
 */
public class InputOutputChoiceDialog extends RoutingDialog {

	private boolean _booleanProperty;
	private boolean _facesPage;
	private boolean _readOnly;
	
	
	public InputOutputChoiceDialog(boolean booleanProperty, boolean facesPage, boolean readOnly) {
		_booleanProperty = booleanProperty;
		_facesPage = facesPage;
		_readOnly = readOnly;
	}
	
	protected Map<String, String> getOptionsMap() {
		Map<String,String> map = new HashMap<String,String>();

		if (_facesPage) {
			map.put("outputText", CMD_EXPRESSION_NODE);
			// A read-only expression gets only the output choice. The checkbox choice is added
			// only when the property is boolean and also editable.
			if (!_readOnly) {
				map.put("inputText", CMD_EXPRESSION_NODE);
				if (_booleanProperty)
					map.put("selectBooleanCheckbox", CMD_EXPRESSION_NODE);
			}
		} else {
			map.put("span", CMD_EXPRESSION_NODE);
			if (!_readOnly) {
				map.put("textBox", CMD_EXPRESSION_NODE);
				if (_booleanProperty)
					map.put("checkBox", CMD_EXPRESSION_NODE);	
			}
		}
		
		return map;
	}

}
