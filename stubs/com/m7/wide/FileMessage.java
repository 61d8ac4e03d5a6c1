// Stand-in for the host IDE: the JSP design framework's validation message (base of ElementMessage).
package com.m7.wide;

public class FileMessage
{
}
