/*
 * Models a checkbox group whose options are its checkbox option tags and which reports itself as
 * checkboxes, not radio buttons.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;

import java.util.List;

public class NetUICheckBoxGroupElem extends NetUIGroupElem {
    public final static String TAG_NAME = "checkBoxGroup"; //$NON-NLS-1$
    public final static String OPTION_NAME = "checkBoxOption"; //$NON-NLS-1$

    public NetUICheckBoxGroupElem(Document document) {
        super(document);
    }

    @Override
    public List<NetUIOptionElem> getOptions() {
        // Options are matched by the option tag name together with the group's own tag prefix.
        return ElementIteratorUtil.getTags(NetUICheckBoxGroupElem.OPTION_NAME, this.getTagPrefix(), this, NetUIOptionElem.class);
    }

    @Override
    public boolean isCheckBoxes() {
        return true;
    }

    @Override
    public boolean isRadioButtons() {
        return false;
    }
}
