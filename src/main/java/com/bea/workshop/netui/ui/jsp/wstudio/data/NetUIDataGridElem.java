package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

/**
 * Document model of a dataGrid tag. It reads the grid's attributes and finds the header, rows,
 * footer, pager and caption child tags.
 */
public class NetUIDataGridElem extends NetUIContainerElem {
    public static final String TAG_NAME   = "dataGrid";
    
    public static final String ROWS_TAG_NAME   = "rows";
    public static final String HEADER_TAG_NAME = "header";
    public static final String FOOTER_TAG_NAME = "footer";
    
    private final static String NAME_ATTR           = "name";
    
    private final static String CELL_PADDING_ATTR   = "cellpadding";
    private final static String CELL_SPACING_ATTR   = "cellspacing";
    private final static String BORDER_ATTR         = "border";
    private final static String WIDTH_ATTR          = "width";
    
    private final static String STYLE_POLICY_NAME_EMPTY = "empty";
    private final static String STYLE_POLICY_NAME_DEFAULT = "default";
    
    private final static String STYLE_PREFIX_DEFAULT = "datagrid";

    /**
     * Constructs a new NetUIDataGridElem
     * @param doc the Document which contains the new Element
     */
    public NetUIDataGridElem(Document doc) {
	super(doc);
    }

    /**
     * Returns the first header tag under this grid, or null when there is none. Any further header
     * tags are ignored.
     */
    public TagElem getHeaderElem() {
	List<TagElem> tags = ElementIteratorUtil.getTags(HEADER_TAG_NAME, this, TagElem.class);
	if (tags == null || tags.size() < 1)
	    return null;
	return tags.get(0);
    }

    /**
     * Uses the same first-match rule as the header: only the first rows tag is used, and the
     * result is null if there is none.
     */
    public TagElem getRowsElem() {
	List<TagElem> tags = ElementIteratorUtil.getTags(ROWS_TAG_NAME, this, TagElem.class);
	if (tags == null || tags.size() < 1)
	    return null;
	return tags.get(0);
    }

    public TagElem getFooterElem() {
	List<TagElem> tags = ElementIteratorUtil.getTags(FOOTER_TAG_NAME, this, TagElem.class);
	if (tags == null || tags.size() < 1)
	    return null;
	return tags.get(0);
    }
    
    /**
     * Returns the first configurePager tag, or null, by the same rule as the other child lookups.
     */
    public NetUIConfigurePagerElem getConfigurePagerElem() {
	List<NetUIConfigurePagerElem> tags = ElementIteratorUtil.getTags(NetUIConfigurePagerElem.TAG_NAME, this, NetUIConfigurePagerElem.class);
	if (tags == null || tags.size() < 1)
	    return null;
	return tags.get(0);
    }
    
    /**
     * Gets the Caption childtag
     * @return the Caption childtag
     */
    public NetUICaptionElem getCaptionElem() {
    	List<NetUICaptionElem> tags = ElementIteratorUtil.getTags(NetUICaptionElem.TAG_NAME, this, NetUICaptionElem.class);
    	if (tags == null || tags.size() < 1)
    		return null;
    	return tags.get(0);
    }
    
    /**
     * Gives the suffix added to the style prefix for a row element. Anything that is not a header
     * or footer, including rows, gets "-even".
     */
    private String getChildBaseStyle(DocumentElement elem) {
      String tagName = elem.getTagDefinition().getName();
      if (HEADER_TAG_NAME.equals(tagName)) return "-header";
      if (FOOTER_TAG_NAME.equals(tagName)) return "-footer";
      return "-even";
    }

    /**
     * An explicit styleClass on the child wins. Otherwise the grid prefix and the suffix are
     * joined: prefix "datagrid" on a header gives "datagrid-header". The result is null when
     * neither is available, which is the case under the "empty" policy.
     */
    public String getChildStyleClass(DocumentElement elem) {
      String classAttr = ElementUtil.getFixedAttrValue(elem, "styleClass");
      if (classAttr == null) {
        String stylePrefix = getStyleClassPrefix();
        if (stylePrefix != null) {
          classAttr = stylePrefix + getChildBaseStyle(elem);
        }
      }
      return classAttr;
    }

    /**
     * Collects the CellElem tags under the given row element. Header and data rows are handled
     * alike.
     */
    public List<CellElem> getChildCells(TagElem elem) {
      return ElementIteratorUtil.getTags(CellElem.class, elem);
    }
    
    /* ********************************************
     *      STYLE CLASS & STYLE ACCESSORS
     */
    /**
     * Gets the <code>styleClass</code> attribute
     * @return the <code>styleClass</code> attribute
     */
    public String getStyleClass() {
      return ElementUtil.getFixedAttrValue(this, "styleClass");
    }

    /**
     * Gets the <code>style</code> attribute
     * @return the <code>style</code> attribute
     */
    public String getStyle() {
      return ElementUtil.getFixedAttrValue(this, "style");
    }

    /**
     * Gets the <code>styleClassPrefix</code> attribute or the
     * default "datagrid". If the stylePolicy is set to "empty",
     * the returned value is null.
     * @return the prefix for CSS style classes used in this data grid
     */
    public String getStyleClassPrefix() {
      // With no policy or "default", styleClassPrefix is used, falling back to "datagrid". "empty"
      // yields null. Any other policy value yields "datagrid" and ignores styleClassPrefix.
      String stylePolicy =
        ElementUtil.getFixedAttrValue(this, "styleClassPolicy");
      if (stylePolicy == null || stylePolicy.equals(STYLE_POLICY_NAME_DEFAULT))
      {
        String classPrefix =
            ElementUtil.getFixedAttrValue(this, "styleClassPrefix");
        if (classPrefix != null) {
          return classPrefix;
        } else {
          return STYLE_PREFIX_DEFAULT;
        }
      }
      else if (stylePolicy != null && stylePolicy.equals(STYLE_POLICY_NAME_EMPTY)) {
        return null;
      }

      return STYLE_PREFIX_DEFAULT;
    }

    /* ********************************************
     * NAME ACCESSORS */

    /**
     * Gets the <code>name</code> attribute
     * @return the <code>name</code> of this data grid
     */
    public String getName() {
	return ElementUtil.getFixedAttrValue(this, NAME_ATTR);
    }
    
    /**
     * Sets the <code>name</code> of the data grid
     * @param name string for the name of this data grid
     */
    public void setName(String name) {
	// A null name is passed on as a null AttributeValue rather than being wrapped. The width,
	// border, padding and spacing setters follow the same rule.
	AttributeValue val = null;
	if (name != null)
	    val = new AttributeValue(name);
	setAttributeValue(NAME_ATTR, val);
    }

    /* ********************************************
     *      WIDTH ACCESSORS
     */
    /**
     * Gets the <code>width</code> attribute
     * @return the <code>width</code> attribute
     */
    public String getWidth() {
      return ElementUtil.getFixedAttrValue(this, WIDTH_ATTR);
    }
    
    public void setWidth(String width) {
	AttributeValue val = null;
	if (width != null)
	    val = new AttributeValue(width);
	setAttributeValue(WIDTH_ATTR, val);
    }
    
    /* ********************************************
     *      BORDER ACCESSOR
     */
    /**
     * Gets the attribute which sets the size of the border
     * @return a String which is that attribute's value
     */
    public String getBorder() {
      return ElementUtil.getFixedAttrValue(this, BORDER_ATTR);
    }
    
    public void setBorder(String border) {
	AttributeValue val = null;
	if (border != null)
	    val = new AttributeValue(border);
	setAttributeValue(BORDER_ATTR, val);
    }
    
    /* ********************************************
     *      CELL PADDING ACCESSORS
     */
    /**
     * Gets the attribute which sets the padding of the cells
     * @return a String which is that attribute's value
     */
    public String getCellPadding() {
      return ElementUtil.getFixedAttrValue(this, CELL_PADDING_ATTR);
    }
    
    public void setCellPadding(String padding) {
	AttributeValue val = null;
	if (padding != null)
	    val = new AttributeValue(padding);
	setAttributeValue(CELL_PADDING_ATTR, val);
    }
    
    /* ********************************************
     *      CELL SPACING ACCESSORS
     */
    /**
     * Gets the attribute which sets the spacing 
     * @return a String which is that attribute's value
     */
    public String getCellSpacing() {
      return ElementUtil.getFixedAttrValue(this, CELL_SPACING_ATTR);
    }
    
    public void setCellSpacing(String spacing) {
	AttributeValue val = null;
	if (spacing != null)
	    val = new AttributeValue(spacing);
	setAttributeValue(CELL_SPACING_ATTR, val);
    }
}
