/*
 * Tag editor for buttons that adds page-open actions for the forwards of the enclosing form's
 * action.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.elemkit.FormFieldElem;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.ArrayList;
import java.util.List;

public class NetUIButtonTagEditor extends NetUIFormFieldTagEditor {
    public NetUIButtonTagEditor(DocumentElement element, TagEditInfo editInfo) {
        super(element, editInfo);
    }

    @Override
    public List getActions() {
        List editorActions = new ArrayList();
        NetUIButtonElem button = (NetUIButtonElem) getElement();

        NetUIFormElem form = (NetUIFormElem) FormFieldElem.getEnclosingForm(button, NetUIFormElem.class);
        // This applies only to a button inside a NetUI form that names no action of its own. Those
        // forward actions are listed before the inherited ones.
        if (form != null && button.getAction() == null) {
            IAction action = form.getAction();
            if (action != null) {
                ActionAttrEditor.addEditorActions(action, button.getDocument(), editorActions);
            }
        }

        editorActions.addAll(super.getActions());
        return editorActions;
    }
}
