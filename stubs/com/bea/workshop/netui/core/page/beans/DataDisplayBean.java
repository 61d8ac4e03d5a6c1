// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

/** A data display (repeater, table, list or text) of the properties in the expression node bean. */
public class DataDisplayBean extends PatternBean {
   public static final String TABLE = "table";
   public static final String TEXT = "text";
   public static final String LABELED_LIST = "labeledList";
   public static final String ORDERED_LIST = "orderedList";
   public static final String UNORDERED_LIST = "unorderedList";
   public static final String SIMPLE_LIST = "simpleList";

   private String _formatOption;

   public String getFormatOption() {
      return _formatOption;
   }

   public void setFormatOption(String formatOption) {
      _formatOption = formatOption;
   }
}
