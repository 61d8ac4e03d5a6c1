// Stand-in for the host IDE: the IDE's NetUI plug-ins.
package com.bea.workshop.netui.ui;

public class NetuiUIPlugin {
}
