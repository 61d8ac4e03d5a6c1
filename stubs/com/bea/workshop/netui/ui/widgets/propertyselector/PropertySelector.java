// Stand-in for the host IDE: the IDE's NetUI plug-ins.
package com.bea.workshop.netui.ui.widgets.propertyselector;

public class PropertySelector {
}
