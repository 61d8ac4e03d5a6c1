/*
 * Picks the wizard command for the form tag editor: the update-form wizard when the tag
 * definition's variation is "update-form", otherwise the create-form wizard.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIWizardTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

/**
 * Tag editor for &lt;netui:form&gt; tag.  A custom wizard is used
 * when in wizard-assisted mode.
 */
public class NetUIFormTagEditor extends NetUIWizardTagEditor {

    public NetUIFormTagEditor (DocumentElement elem, TagEditInfo editInfo)
    {
        super(elem, editInfo);
    }

    protected String getNetUIWizardCommandId()
    {
        // With the literal first, a null variation name selects the create wizard instead of
        // throwing.
        if ("update-form".equals (getElement().getTagDefinition().getVariationName())) {
            return "com.bea.workshop.netui.ui.jsp.commands.UpdateFormWizardCommand";
        }
        
        return "com.bea.workshop.netui.ui.jsp.commands.CreateFormWizardCommand";
    }
}
