package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;

/**
 * A radio button option
 * 
 * 
 */
public class NetUIRadioButtonOptionElem extends NetUIOptionElem {

    /** tag name */
    public static final String TAG_NAME = "radioButtonOption";

    /**
     * @param doc
     */
    public NetUIRadioButtonOptionElem(Document doc) {
        // TAG_NAME must stay equal to NetUIRadioButtonGroupElem.OPTION_NAME, which the group uses
        // to find its options.
        super(doc);
    }

}
