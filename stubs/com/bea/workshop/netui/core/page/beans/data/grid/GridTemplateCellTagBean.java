// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

/** A cell of custom markup: the template text is the tag's body. */
public class GridTemplateCellTagBean extends GridCellTagBean {
   private String _templateText;

   public void setTemplateText(String templateText) {
      _templateText = templateText;
   }

   public String getTagText(String dataPrefix, String htmlPrefix) {
      return TagText.tag(dataPrefix, "templateCell", _templateText);
   }
}
