package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;

import java.util.List;

public abstract class NetUIGroupElem extends NetUIFormFieldElem {

	public NetUIGroupElem(Document doc) {
		super(doc);
	}

	/**
	 * Get the list of options that make up this group
	 */
	public abstract List<NetUIOptionElem> getOptions();
	
	/**
	 * Get whether a radio button group or not.
	 * @return if this is a radio button group
	 */
	public abstract boolean isRadioButtons();

	/**
	 * Get whether a check box group or not.
	 * @return if this is a check box group
	 */
	public abstract boolean isCheckBoxes();
	
	/**
	 * Get the layout of the group.
	 * @return if this is horizontally aligned or not.
	 */
	public boolean isHorizontal() {
		String layoutStr = ElementUtil.getFixedAttrValue(this, "orientation");
		// Only the exact fixed value "vertical" is vertical. A missing, non-fixed or other value
		// counts as horizontal.
		if ("vertical".equals(layoutStr)) {
			return false;
		} else {
			return true;
		}
	}
}
