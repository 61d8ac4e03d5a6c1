/*
 * Image element used as a data grid cell; it keeps all inherited image behavior and defines two
 * tag-name constants.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.html.HtmlImageElem;

public class NetUIImageCellElem extends HtmlImageElem  implements CellElem{
	public static final String IMAGE_TAG_NAME = "imageCell";
	public static final String IMAGE_ANCHOR_TAG_NAME = "imageAnchorCell";

	
	public NetUIImageCellElem(Document doc) {
		super(doc);
	}
}
