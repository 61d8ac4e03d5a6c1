/*
 * Models a data-grid template cell as a plain tag element that also counts as a grid cell.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;

public class NetUITemplateCellElem extends TagElem implements CellElem {

    public static final String TAG_NAME = "templateCell";

    public NetUITemplateCellElem(Document document) {
        super(document);
    }
}
