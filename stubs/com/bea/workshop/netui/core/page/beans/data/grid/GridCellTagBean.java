// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.TagText;

import java.util.ArrayList;

/** Base of the row cell beans; href or action and parameters serve the anchor cells. */
public abstract class GridCellTagBean {
   protected String _href;
   protected String _action;
   private ArrayList<GridParameterTagBean> _parameters;
   private GridFormatTagBean _formatBean;

   public void setHref(String href) {
      _href = href;
   }

   public void setAction(String action) {
      _action = action;
   }

   public void setParameters(ArrayList<GridParameterTagBean> parameters) {
      _parameters = parameters;
   }

   public void setFormatBean(GridFormatTagBean formatBean) {
      _formatBean = formatBean;
   }

   /** The cell tag; dataPrefix for the cell, htmlPrefix for its format and parameter tags. */
   public abstract String getTagText(String dataPrefix, String htmlPrefix);

   /** Format and parameter tags come from the NetUI html taglib. */
   public boolean needsHtmlTaglib() {
      return _formatBean != null || _parameters != null && !_parameters.isEmpty();
   }

   /** The format tag, then the parameter tags. */
   protected String body(String htmlPrefix) {
      StringBuilder out = new StringBuilder(_formatBean == null ? "" : _formatBean.getTagText(htmlPrefix));
      for (GridParameterTagBean parameter : _parameters == null ? new ArrayList<GridParameterTagBean>() : _parameters) {
         out.append(out.length() == 0 ? "" : "\n").append(parameter.getTagText(htmlPrefix));
      }
      return out.toString();
   }
}
