// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

/** formatDate, formatNumber or formatString. */
public class GridFormatTagBean {
   private String _formatTagName;
   private String _pattern;
   private String _formatType;

   public void setFormatTagName(String formatTagName) {
      _formatTagName = formatTagName;
   }

   public void setPattern(String pattern) {
      _pattern = pattern;
   }

   public void setFormatType(String formatType) {
      _formatType = formatType;
   }
}
