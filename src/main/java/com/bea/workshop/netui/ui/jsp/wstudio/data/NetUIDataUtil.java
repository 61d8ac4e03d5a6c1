/*
 * Maps a data grid cell's cell-prefixed attributes to HTML cell attributes: cellAlign to align,
 * cellColspan to colspan, cellStyle to style and cellStyleClass to class. When the cell has no
 * class, the grid's style class prefix is used instead, which is null under the "empty" policy.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.HashMap;
import java.util.Map;

public class NetUIDataUtil
{
	static public Map getCellAttributes(NetUIDataGridElem aDataGrid,
										TagElem aCell)
	{
        Map attrs = new HashMap();
        attrs.put("align",  ElementUtil.getFixedAttrValue(aCell, "cellAlign"));
        attrs.put("colspan",  ElementUtil.getFixedAttrValue(aCell, "cellColspan"));
        attrs.put("style",  ElementUtil.getFixedAttrValue(aCell, "cellStyle"));
        String styleClass = ElementUtil.getFixedAttrValue(aCell, "cellStyleClass");
        if (styleClass == null)
            styleClass = aDataGrid.getStyleClassPrefix();
        attrs.put("class",  styleClass);
		return attrs;
	}
}
