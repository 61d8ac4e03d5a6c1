/*
 * Edits repeater tags through the shared NetUI wizard tag editor, which is pointed at the data
 * display wizard command id.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIWizardTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class NetUIRepeaterTagEditor extends NetUIWizardTagEditor {

    public NetUIRepeaterTagEditor(DocumentElement element, TagEditInfo editInfo) {
        super(element, editInfo);
    }

    @Override
    protected String getNetUIWizardCommandId() {
        return "com.bea.workshop.netui.ui.jsp.commands.DataDisplayWizardCommand";
    }
}
