// Stand-in for the host IDE: the NetUI core plug-in's page-flow beans (what the action wizard returns).
package com.bea.workshop.netui.core.pageflow.beans;

public class ActionBean {
}
