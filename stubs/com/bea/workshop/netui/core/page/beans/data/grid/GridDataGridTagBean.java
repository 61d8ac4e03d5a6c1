// Stand-in for the host IDE: the NetUI core plug-in's page tag beans.
package com.bea.workshop.netui.core.page.beans.data.grid;

import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.netui.core.page.beans.TagText;

/** The netui-data:dataGrid tag and its child tag beans. */
public class GridDataGridTagBean extends GenericNetuiTagBean {
   private String _name;
   private String _dataSourceText;
   private String _styleClassPrefix;
   private GridConfigurePagerTagBean _configurePagerBean;
   private GridCaptionTagBean _captionBean;
   private GridHeaderTagBean _headerBean;
   private GridRowsTagBean _rowsBean;
   private GridFooterTagBean _footerBean;
   private ExpressionNodeBean _expressionNodeBean;

   public GridDataGridTagBean() {
      _requiresNetuiDataTaglib = true;
   }

   public void setName(String name) {
      _name = name;
   }

   public void setDataSourceText(String dataSourceText) {
      _dataSourceText = dataSourceText;
   }

   public void setStyleClassPrefix(String styleClassPrefix) {
      _styleClassPrefix = styleClassPrefix;
   }

   public void setConfigurePagerBean(GridConfigurePagerTagBean configurePagerBean) {
      _configurePagerBean = configurePagerBean;
   }

   public void setCaptionBean(GridCaptionTagBean captionBean) {
      _captionBean = captionBean;
   }

   public void setHeaderBean(GridHeaderTagBean headerBean) {
      _headerBean = headerBean;
   }

   public void setRowsBean(GridRowsTagBean rowsBean) {
      _rowsBean = rowsBean;
   }

   public void setFooterBean(GridFooterTagBean footerBean) {
      _footerBean = footerBean;
   }

   public void setExpressionNodeBean(ExpressionNodeBean expressionNodeBean) {
      _expressionNodeBean = expressionNodeBean;
   }

   /** Cells with format or parameter tags need the NetUI html taglib too. */
   public boolean getRequiresNetuiHtmlTaglib() {
      return super.getRequiresNetuiHtmlTaglib() || _rowsBean != null && _rowsBean.needsHtmlTaglib();
   }

   public String getTagText() {
      String d = _netuiDataPrefix;
      String body = TagText.lines(_configurePagerBean == null ? null : _configurePagerBean.getTagText(d),
            _captionBean == null ? null : _captionBean.getTagText(d),
            _headerBean == null ? null : _headerBean.getTagText(d),
            _rowsBean == null ? null : _rowsBean.getTagText(d, _netuiHtmlPrefix),
            _footerBean == null ? null : _footerBean.getTagText(d));
      return TagText.tag(d, "dataGrid", body, "dataSource", _dataSourceText, "name", _name, "styleClassPrefix",
            _styleClassPrefix);
   }
}
