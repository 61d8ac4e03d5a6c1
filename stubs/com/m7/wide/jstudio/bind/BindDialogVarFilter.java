// Stand-in for the host IDE: the JSP design framework's filter of the bind dialog's variables.
package com.m7.wide.jstudio.bind;

public class BindDialogVarFilter
{
}
