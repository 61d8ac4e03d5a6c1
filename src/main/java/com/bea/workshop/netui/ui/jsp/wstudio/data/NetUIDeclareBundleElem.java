package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIScriptingHandler;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;

/**
 * Represents a <code>netui-data:declareBundle</code> tag's instance in a document.
 */
public class NetUIDeclareBundleElem extends ResourceBaseNameElem {

	/**
	 * The getters turn a missing attribute into a fixed fallback: "default" for the name and ""
	 * for the path. Callers therefore never receive null.
	 */
	private static final String BUNDLE_NAME_ATTR = "name";
	private static final String BUNDLE_PATH_ATTR = "bundlePath";

	/**
	 * @param doc The Document which contains the new Element.
	 */
	public NetUIDeclareBundleElem(Document doc) {
		super(doc);
	}

	/**
	 * Get the declared bundle name, or "default" if none was declared.
	 * @return the bundle name
	 */
	public String getBundleName() {
		String bundleName = ElementUtil.getFixedAttrValue(this, BUNDLE_NAME_ATTR);
		if (bundleName == null) {
			bundleName = NetUIScriptingHandler.DEFAULT_BUNDLE_NAME;
		}
		return bundleName;
	}

	/**
	 * Get the declared bundle path, or the empty string if none was declared.
	 * @return the bundle path
	 */
	public String getBundlePath() {
		String bundlePath = ElementUtil.getFixedAttrValue(this, BUNDLE_PATH_ATTR);
		if (bundlePath == null) {
			bundlePath = "";
		}
		return bundlePath;
	}
}
