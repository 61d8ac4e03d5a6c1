package com.bea.workshop.netui.ui.jsp.widgets;

/**
 * Declares no members, so it adds no state or behavior.
 */
class RowIdSelectorDialog$1 {

}
