// Stand-in for the host IDE: the IDE's NetUI plug-ins.
package com.bea.workshop.netui.core.page.beans.netui;

public class NetuiFormTagBean {
}
