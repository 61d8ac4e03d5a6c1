/*
 * Tag editor that keeps all the behavior of NetUIWizardTagEditor and only supplies its own fixed
 * command identifier for the data grid wizard.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIWizardTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class NetUIDataGridTagEditor extends NetUIWizardTagEditor
{

	public NetUIDataGridTagEditor(DocumentElement aElement, TagEditInfo aTagEditInfo)
	{
		super(aElement, aTagEditInfo);
	}
	
	protected String getNetUIWizardCommandId ()
	{
		return "com.bea.workshop.netui.ui.jsp.commands.DataGridCommand";
	}
}
