/*
 * Models a data-grid span cell as a text-output tag that also counts as a grid cell.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.html.NetUITextOutElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;

import java.util.HashMap;
import java.util.Map;

public class NetUISpanCellElem extends NetUITextOutElem implements CellElem {

    public static final String TAG_NAME = "spanCell";

    public NetUISpanCellElem(Document doc) {
        super(doc);
    }

    /**
     * Fills the map from the fixed values of the style attribute and the styleClass attribute,
     * with the latter stored under the key "class".
     */
    public Map getSpanCellAttributes(NetUIDataGridElem gridElem) {
        Map map = new HashMap();
        map.put("style", ElementUtil.getFixedAttrValue(this, "style"));
        map.put("class", ElementUtil.getFixedAttrValue(this, "styleClass"));
        return map;
    }
}
