package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;

import java.util.List;

/**
 * A radio button group element
 *
 */
public class NetUIRadioButtonGroupElem extends NetUIGroupElem  {
    
    /** The name of this element */
    public static final String TAG_NAME = "radioButtonGroup";
    /** The name of the option elements */
    public static final String OPTION_NAME = "radioButtonOption";
    
    /**
     * Create an instance with the given document.
     */
    public NetUIRadioButtonGroupElem(Document doc) {
        super(doc);
    }

    @Override
    public List<NetUIOptionElem> getOptions() {
        // Options are the child radioButtonOption tags with this group's prefix. NetUIGroupView
        // draws their labels.
        return ElementIteratorUtil.getTags(OPTION_NAME, getTagPrefix(), this,
                NetUIOptionElem.class);
    }

    @Override
    public boolean isCheckBoxes() {
        return false;
    }

    @Override
    public boolean isRadioButtons() {
        // NetUIGroupView uses this flag to pick the radio icon for the options.
        return true;
    }
}
