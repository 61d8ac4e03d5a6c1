/*
 * Supplies resource bundle base names, each made from this class's package name plus a fixed file
 * name, computed on the first call and reused afterwards, together with an icon path and the class
 * used to anchor resource lookups.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.resources;

import com.m7.util.ObjectUtil;

/**
 * Collection of resource keys and resource bundle names.
 */
public class ResourceKeys
{
	public static final String FOLDER_ICON   = "images/folder.gif";

	public static String baseName() {
		if (mBaseName == null) {
			// With this class's package, the result is that package name followed by ".resources".
			mBaseName = ObjectUtil.getPackageName(ResourceKeys.class.getName()) + "." + RSRC_FILE_NAME; }
		return mBaseName; }
	private static String mBaseName;
	private static final String RSRC_FILE_NAME = "resources";

	public static String netuiBaseName() {
		if (mNetuiBaseName == null) {
			mNetuiBaseName = ObjectUtil.getPackageName(ResourceKeys.class.getName()) + "." + NETUI_RSRC_FILE_NAME; }
		return mNetuiBaseName; }
	private static String mNetuiBaseName;
	private static final String NETUI_RSRC_FILE_NAME = "netui-resources";

	public static Class baseClass() { return ResourceKeys.class; }
}
