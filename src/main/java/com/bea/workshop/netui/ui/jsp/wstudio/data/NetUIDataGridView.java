/*
 * Builds the design-view HTML table for a data grid element: generateMarkup calls the appenders in
 * a fixed order (opening table, pager row, caption, header row, data row, footer row, closing
 * table). Each appender reads a child through NetUIDataGridElem and emits nothing when that child
 * is absent. Style classes fall back to the grid's styleClassPrefix, so with the "empty" policy
 * they come out null. The view also shares one parsed overriding CSS style across instances and
 * adds a data grid submenu to the context menu.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.css.CssException;
import com.m7.wide.mldoc.css.CssParseUtil;
import com.m7.wide.mldoc.css.CssStyle;
import com.m7.wide.mleditor.BlockView;
import com.m7.wide.mleditor.MarkupBlockView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class NetUIDataGridView extends MarkupBlockView
{
	private static CssStyle mStyle;
    private static final String STYLE_RULE = "display: block; border: 1 none; padding-top: 22; margin-top: 4";
    
	public NetUIDataGridView(DocumentElement aElement, BlockView aParentView) 
	{
		super(aElement, aParentView);
	}

	/**
	 * The values come straight from the grid's attributes and may be null when unset; e.g. with no
	 * styleClass, no styleClassPolicy and no styleClassPrefix the class is "datagrid", while
	 * styleClassPolicy="empty" gives null.
	 */
	protected void appendTableMarkup() {
	    NetUIDataGridElem dataGrid = (NetUIDataGridElem)getDocElement();
	    Map attrs = new HashMap();
	    attrs.put("width", 
	    	dataGrid.getWidth());
	    attrs.put("border", 
	    	dataGrid.getBorder());
	    attrs.put("cellpadding", 
	    	dataGrid.getCellPadding());
	    attrs.put("cellspacing", 
	    	dataGrid.getCellSpacing());
	    attrs.put("style", 
	    	dataGrid.getStyle());
	    // Fall back to the style class prefix when no style class is set
	    String styleClass = dataGrid.getStyleClass();
	    if (styleClass == null)
	      styleClass = dataGrid.getStyleClassPrefix();
	    attrs.put("class", styleClass);
	    appendTagMarkup("table", attrs, false);
	}

    /**
     * The pager gets its own row right after the table opens, ahead of the caption; only the first
     * configurePager child found is used.
     */
    protected void appendConfigurePager(){
    	NetUIDataGridElem dataGrid = (NetUIDataGridElem)getDocElement();
       	NetUIConfigurePagerElem pager = dataGrid.getConfigurePagerElem();
       	if (pager != null)
       	{
       		appendTagMarkup("tr", null, false);
       		appendElementMarkup(pager);
       		appendEndTagMarkup("tr");
       	}
    }
    
    /**
     * The caption takes the grid's class (or prefix), not a caption-specific one, while its style
     * comes from the caption's own style attribute.
     */
    protected void appendCaption()
    {
    	NetUIDataGridElem dataGrid = (NetUIDataGridElem)getDocElement();
    	NetUICaptionElem caption = dataGrid.getCaptionElem();
    	if (caption != null)
    	{
    		Map attribs = new HashMap();
    		String styleClass = dataGrid.getStyleClass();
    		if (styleClass == null)
    			styleClass = dataGrid.getStyleClassPrefix();
    		attribs.put("class", styleClass);
    		attribs.put("style", 
    				ElementUtil.getFixedAttrValue(caption, "style"));
    		appendTagMarkup("caption", attribs, false);
    		appendChildrenMarkup(caption);
    		appendEndTagMarkup("caption");
    	}
    }
    
    /**
     * Emits one row from the first header child (th cells) or the first rows child (td cells);
     * e.g. with prefix "datagrid" the row class is "datagrid-header" for the header and
     * "datagrid-even" for rows, unless the child sets styleClass.
     */
    protected void appendRows(boolean isHeader) {
      NetUIDataGridElem dataGrid = (NetUIDataGridElem)getDocElement();
      TagElem rowsElem = isHeader ?
        dataGrid.getHeaderElem() : dataGrid.getRowsElem();
      if (rowsElem != null) {
        Map attribs = new HashMap();
        attribs.put("class",
                    dataGrid.getChildStyleClass(rowsElem));
        appendTagMarkup("tr", attribs, false);
        String tagName = isHeader ? "th" : "td";
        List cells = dataGrid.getChildCells(rowsElem);
        int len = cells.size();
        for (int i = 0; i < len; i++) {
          TagElem cell = (TagElem)cells.get(i);
          appendTagMarkup(tagName, NetUIDataUtil.getCellAttributes(dataGrid, cell), false);
          String type = cell.getTagDefinition().getName();
          // A span cell is wrapped in an inner span; this check and the one that closes the span
          // must stay paired or the markup is left unbalanced.
          if (NetUISpanCellElem.TAG_NAME.equals(type)) {
            appendTagMarkup("span",
                            ((NetUISpanCellElem)cell).getSpanCellAttributes(dataGrid),
                            false);
          }
          // For a template cell only its children are drawn, so the template tag itself never
          // appears in the table; every other cell is rendered as a whole element.
          if (NetUITemplateCellElem.TAG_NAME.equals(type)) {
              appendChildrenMarkup(cell);          	  
          }
          else {
              appendElementMarkup(cell);
          }
          if (NetUISpanCellElem.TAG_NAME.equals(type)) {
            appendEndTagMarkup("span");
          }
          appendEndTagMarkup(tagName);
        }
        appendEndTagMarkup("tr");
      }
    }
	    
	/**
	 * The footer's children go straight into the row with no td wrapper, and the row class ends in
	 * "-footer".
	 */
	protected void appendFooter() {
      NetUIDataGridElem dataGrid = (NetUIDataGridElem)getDocElement();
      DocumentElement footerElem = dataGrid.getFooterElem();
      if (footerElem != null) {        
        Map attribs = new HashMap();
        attribs.put("class",
                    dataGrid.getChildStyleClass(footerElem));
        appendTagMarkup("tr", attribs, false);
        appendChildrenMarkup(footerElem);
        appendEndTagMarkup("tr");
      }
    }

	/**
	 * The order of these calls is the order of the rows in the preview; the table must open first
	 * and close last so that every row falls inside it.
	 */
	protected void generateMarkup()
	{
		appendTableMarkup();
		appendConfigurePager();
		appendCaption();
		appendRows(true);
		appendRows(false);
		appendFooter();
		appendEndTagMarkup("table");
	}

    /**
     * Parsed once from STYLE_RULE into the static field and then shared by every data grid view;
     * if parsing throws, the field stays null and the parse is tried again on the next call.
     */
    protected CssStyle getOverridingStyle() {
        if (mStyle == null) {
            try {
                mStyle = new CssStyle(CssParseUtil.parseStyleDeclaration(STYLE_RULE));
            }
            catch (CssException e) {}
        }
        return mStyle;
    }
	
    public void addContextMenuItems(JPopupMenu aPopupMenu)
    {
    	// Adds four insert-cell actions, one for each combination of the two boolean flags,
    	// grouped in pairs by the first flag, then the header and footer toggles. They come ahead
    	// of the inherited items.
    	JMenu submenu = new JMenu(getDocElement().getTagDefinition().getDisplayName());
    	submenu.add(new InsertCellAction(this, false, true));
    	submenu.add(new InsertCellAction(this, false, false));
    	submenu.addSeparator();
    	submenu.add(new InsertCellAction(this, true, true));
    	submenu.add(new InsertCellAction(this, true, false));
    	submenu.addSeparator();
    	submenu.add(new HeaderFooterAction(this, true));
    	submenu.add(new HeaderFooterAction(this, false));
    	aPopupMenu.add(submenu);
    	super.addContextMenuItems(aPopupMenu);    	
    }   	
}
