// Stand-in for the host IDE: the JSP design framework's web-app plugin descriptor.
package com.m7.wide.webapp;

public class WebAppPluginMetaData
{
}
