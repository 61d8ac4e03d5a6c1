// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

   /**
    * The label and the value expression (without its "${ }" or "#{ }") of each chosen field, in
    * order, relative to base (the root's expression, or the repeated item's variable). A root
    * without properties shows itself.
    */
   protected List<String[]> getFields(String base) {
      List<String[]> fields = new ArrayList<String[]>();
      Iterator<ExpressionNodeBean> leaves = getExpressionNodeBean().getSelectedLeafPropertyIterator();
      while (leaves.hasNext()) {
         String path = leaves.next().getPropertyPath();
         fields.add(new String[] { path, base + "." + path });
      }
      if (fields.isEmpty())
         fields.add(new String[] { getExpressionNodeBean().getPropertyName(), base });
      return fields;
   }
}
