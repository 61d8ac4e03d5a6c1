/*
 * Turns a populated GridModel into a tree of grid tag beans that markup generation can consume.
 * The public entry delegates to generateGridTagBeans, which copies the grid-level settings and
 * adds pager, caption and footer beans only when the model calls for them. It then builds one
 * header cell and one body cell per column, in column order. Body cells are chosen by render type
 * in generateCellTagBean, which uses addAnchorBeans and addFormatBean, and small lookups map model
 * enums to tag and attribute names. Generation can change the model, because it loads columns from
 * the data source if that has not happened yet.
 */
package com.bea.workshop.netui.ui.jsp.dialogs.grid.model;

import com.bea.workshop.netui.core.page.beans.data.grid.GridAnchorCellTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridCaptionTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridCellTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridConfigurePagerTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridDataGridTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridFooterTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridFormatTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridHeaderCellTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridHeaderTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridImageAnchorCellTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridImageCellTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridParameterTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridRowsTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridSpanCellTagBean;
import com.bea.workshop.netui.core.page.beans.data.grid.GridTemplateCellTagBean;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn.FormatterType;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridColumn.RenderType;
import com.bea.workshop.netui.ui.jsp.dialogs.grid.model.GridModel.PagerFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>GridTagBeanGenerator</code> converts a logical representation of a grid (captured by
 * <code>GridModel</code>) into a format that is useful when generating markup.
 */
public class GridTagBeanGenerator
{
    // never instantiated
    private GridTagBeanGenerator() { }

    public static GridDataGridTagBean generateTagBeans(GridModel gridModel)
    {
        assert gridModel != null : "null GridModel";
        return generateGridTagBeans(gridModel);
    }

    private static GridDataGridTagBean generateGridTagBeans(GridModel gridModel)
    {
        assert gridModel != null : "null GridModel";

        GridDataGridTagBean gridBean = new GridDataGridTagBean();
        gridBean.setName(gridModel.getName());
        gridBean.setDataSourceText(gridModel.getDataSourceText());
        gridBean.setStyleClassPrefix(gridModel.getStyleClassPrefix());

        // A null pager format also passes this test, so it produces a pager bean whose format name
        // is null, since getPagerFormatName maps null to null.
        if(gridModel.getPagerFormat() != GridModel.PagerFormat.noPager)
        {
            GridConfigurePagerTagBean configurePagerBean = new GridConfigurePagerTagBean();
            configurePagerBean.setPageAction(gridModel.getPageAction());
            configurePagerBean.setPagerFormat(getPagerFormatName(gridModel.getPagerFormat()));
            configurePagerBean.setPageSize(gridModel.getPageSize());

            gridBean.setConfigurePagerBean(configurePagerBean);
        }

        String caption = gridModel.getCaption();
        // A null or empty caption adds no caption bean, so the grid renders without a caption
        // element; the footer below follows the same rule.
        if(caption != null && caption.length() > 0)
        {
            GridCaptionTagBean captionBean = new GridCaptionTagBean();
            captionBean.setCaption(caption);
            gridBean.setCaptionBean(captionBean);
        }

        // This is the model's live column list. Loading from the data source clears and refills
        // this same list in place, so the sizes used below count the loaded columns even though
        // the reference was taken before loading.
        List<GridColumn> columns = gridModel.getColumns();

		// load the columns from the data source if that has not been done yet
		if(!gridModel.isGridColumnsLoaded()) 
		    gridModel.loadGridColumnsFromDataSource();
		
        //
        // Header
        //
        GridHeaderTagBean headerBean = new GridHeaderTagBean();
        // The header cells follow the column order, which is the left-to-right rendering order.
        // Each column adds exactly one header cell, carrying only its header text.
        ArrayList<GridHeaderCellTagBean> headerCells = new ArrayList<GridHeaderCellTagBean>(columns.size());
        headerBean.setHeaderCells(headerCells);
        for(GridColumn column : gridModel.getColumns())
        {
            GridHeaderCellTagBean headerCellBean = new GridHeaderCellTagBean();
            headerCellBean.setHeaderText(column.getHeaderText());

            headerCells.add(headerCellBean);
        }
        gridBean.setHeaderBean(headerBean);

        //
        // Rows
        //
        GridRowsTagBean rowsBean = new GridRowsTagBean();
        // Body cells are built in the same order as the header cells, so cell n sits under header
        // n. Three columns give three header cells and three cells in the single rows template.
        ArrayList<GridCellTagBean> cells = new ArrayList<GridCellTagBean>(columns.size());
        for(GridColumn column : gridModel.getColumns())
            cells.add(generateCellTagBean(column));
        rowsBean.setCells(cells);
        gridBean.setRowsBean(rowsBean);

        //
        // Footer
        //
        String footer = gridModel.getFooter();
        if(footer != null && footer.length() > 0)
        {
            GridFooterTagBean footerBean = new GridFooterTagBean();
            footerBean.setFooter(footer);
            gridBean.setFooterBean(footerBean);
        }
        
        // The model builds the root expression bean lazily and caches it. The value is null when
        // the data source text or data type text is empty.
        gridBean.setExpressionNodeBean(gridModel.getExpressionNodeBean());

        return gridBean;
    }

    /**
     * The render type picks the bean class. Text gives a span cell with an optional format bean.
     * TextAnchor adds link data and a format. Image and ImageAnchor carry only an image source,
     * and ImageAnchor also gets link data. CustomMarkup carries template text. Any other value
     * returns null, and the assert stops that only when assertions are enabled.
     */
    private static GridCellTagBean generateCellTagBean(GridColumn column)
    {
        RenderType renderAs = column.getRenderAs();
        GridCellTagBean cellBean;

        //
        // Text
        //
        if(renderAs == RenderType.Text)
        {
            GridSpanCellTagBean gridSpan = new GridSpanCellTagBean();
            gridSpan.setValue(column.getValue());
            addFormatBean(column, gridSpan);
            cellBean = gridSpan;
        }
        //
        // Text with anchor
        //
        else if(renderAs == RenderType.TextAnchor)
        {
            GridAnchorCellTagBean gridAnchor = new GridAnchorCellTagBean();
            gridAnchor.setValue(column.getValue());
            addAnchorBeans(column, gridAnchor);
            addFormatBean(column, gridAnchor);
            cellBean = gridAnchor;
        }
        //
        // Image
        //
        else if(renderAs == RenderType.Image)
        {
            GridImageCellTagBean gridImage = new GridImageCellTagBean();
            gridImage.setSrc(column.getImageSource());
            cellBean = gridImage;
        }
        //
        // Image with anchor
        //
        else if(renderAs == RenderType.ImageAnchor)
        {
            GridImageAnchorCellTagBean gridImageAnchor = new GridImageAnchorCellTagBean();
            gridImageAnchor.setSrc(column.getImageSource());
            addAnchorBeans(column, gridImageAnchor);
            cellBean = gridImageAnchor;
        }
        //
        // Custom markup
        //
        else if(renderAs == RenderType.CustomMarkup)
        {
            GridTemplateCellTagBean templateCell = new GridTemplateCellTagBean();
            templateCell.setTemplateText(column.getCustomMarkup());
            cellBean = templateCell;
        }
        else
        {
            assert false : "unknown cell render type";
            cellBean = null;
        }

        return cellBean;
    }

    /**
     * Exactly one link target is set. When isAnchorUrl is true the cell gets an href; otherwise it
     * gets an action, even if that action is null.
     */
    private static void addAnchorBeans(GridColumn column, GridCellTagBean cellBean)
    {
        //
        // Add action or href
        //
        if(column.isAnchorUrl())
        {
            cellBean.setHref(column.getAnchorUrl());
        }
        else
        {
            cellBean.setAction(column.getAnchorAction());
        }

        //
        // Add parameters, if any
        //
        List<GridParameter> parameters = column.getParameters();
        // A null parameter list leaves the cell's parameters unset. An empty list sets an empty
        // list.
        if(parameters != null)
        {
            ArrayList<GridParameterTagBean> parameterBeans = new ArrayList<GridParameterTagBean>(parameters.size());
            for(GridParameter parameter : parameters)
            {
                GridParameterTagBean parameterBean = new GridParameterTagBean();
                // Only Tag parameters get a name. A Map parameter passes just its value, which
                // serves as the map key.
                if(parameter.getType() == GridParameter.ParameterType.Tag) {
                    parameterBean.setName(parameter.getName());
                }
                parameterBean.setValue(parameter.getValue());
                parameterBeans.add(parameterBean);
            }
            cellBean.setParameters(parameterBeans);
        }
    }

    private static void addFormatBean(GridColumn column, GridCellTagBean cellBean)
    {
        // A null tag name, such as for FormatterType.none, means no format bean. A format bean is
        // also added only when the column's content comes from data, so static content is never
        // formatted.
        String tagName = getFormatterTagName(column.getFormatterType());
        if(tagName != null)
        {
            if(column.isDataContentSource())
            {
                GridFormatTagBean formatBean = new GridFormatTagBean();
                formatBean.setFormatTagName(tagName);
                if(column.getFormatterPattern() != null)
                    formatBean.setPattern(column.getFormatterPattern());
                // Only currency and percent set a format type. For example, currency yields tag
                // formatNumber with type currency, while plain number yields formatNumber with no
                // type.
                if(getFormatterAttribute(column.getFormatterType()) != null)
                    formatBean.setFormatType(getFormatterAttribute(column.getFormatterType()));
                cellBean.setFormatBean(formatBean);
            }
        }
    }

    private static String getPagerFormatName(PagerFormat pf)
    {
        // The noPager value falls through and returns null, the same as a null argument. Callers
        // only reach this method after excluding noPager.
        if(pf == null)
            return null;
        else if(pf == PagerFormat.prevNext)
            return "prevNext";
        else if(pf == PagerFormat.firstPrevNextLast)
            return "firstPrevNextLast";

        return null;
    }

    private static String getFormatterTagName(FormatterType formatterType)
    {
        // The date and string formatters each map to their own tag. Number, currency and percent
        // all share formatNumber and are told apart by getFormatterAttribute.
        if(formatterType == FormatterType.date)
            return "formatDate";
        else if(formatterType == FormatterType.string)
            return "formatString";
        else if(formatterType == FormatterType.number
                || formatterType == FormatterType.currency
                || formatterType == FormatterType.percent)
            return "formatNumber";
        return null;
    }

    private static String getFormatterAttribute(FormatterType formatterType)
    {
        if(formatterType == FormatterType.currency)
            return "currency";
        else if(formatterType == FormatterType.percent)
            return "percent";
        return null;
    }
}
