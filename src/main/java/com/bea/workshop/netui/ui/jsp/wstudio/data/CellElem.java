package com.bea.workshop.netui.ui.jsp.wstudio.data;

/**
 * Interface representing a netui-data:cell element.
 *
 */
public interface CellElem
{
}
