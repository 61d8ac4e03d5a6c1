// Stand-in for the host IDE: the JSP design framework's EL navigation target.
package com.m7.wide.jsp.el.assist;

public class ELNavigationObject
{
}
