// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

/** formatDate, formatNumber or formatString, tags of the NetUI html taglib. */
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

   public String getTagText(String htmlPrefix) {
      return TagText.tag(htmlPrefix, _formatTagName, null, "pattern", _pattern, "type", _formatType);
   }
}
