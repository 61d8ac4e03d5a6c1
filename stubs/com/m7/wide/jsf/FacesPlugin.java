// Stand-in for the host IDE: the JSP design framework.
package com.m7.wide.jsf;

public class FacesPlugin {
}
