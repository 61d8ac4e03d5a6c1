/*
 * Models a configurePager tag, exposing its disableDefaultPager, pagerFormat and pageSize
 * attributes as typed getters and setters over the fixed attribute values. The string setters pass
 * a null attribute value when given null, while the boolean setter always writes either true or
 * false.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

public class NetUIConfigurePagerElem extends TagElem
{
    // The tag name of this element.
    public static final String TAG_NAME = "configurePager";
    
    // Some of the possible pager types.
    public static final String PAGER_FORMAT_FIRST_LAST_PREV_NEXT = "firstPrevNextLast";
    public static final String PAGER_FORMAT_PREV_NEXT = "prevNext";
    
    // The names of attributes belonging to this tag.
    private static final String PAGE_SIZE_ATTR = "pageSize";
    private static final String PAGER_FORMAT_ATTR = "pagerFormat";
    private static final String DISABLE_DEFAULT_PAGER_ATTR = "disableDefaultPager";

    public NetUIConfigurePagerElem(Document doc)
    {
        super(doc);
    }
    
    public boolean disableDefaultPager() 
    {
        return ElementUtil.getFixedBooleanAttrValue(this, DISABLE_DEFAULT_PAGER_ATTR);
    }
    
    public void setDisableDefaultPager(boolean value)
    {
        // Writes the literal text true or false, so this setter never passes a null attribute
        // value.
        setAttributeValue(DISABLE_DEFAULT_PAGER_ATTR, new AttributeValue(value ? "true" : "false"));
    }

    public String getPagerFormat()
    {
        return ElementUtil.getFixedAttrValue(this, PAGER_FORMAT_ATTR);
    }
        
    public void setPagerFormat(String value)
    {
        // A null value is passed on as a null AttributeValue instead of being wrapped.
        AttributeValue av = value != null ? new AttributeValue(value) : null;
        setAttributeValue(PAGER_FORMAT_ATTR, av);
    }
    
    public String getPageSize()
    {
        // The page size comes back as raw attribute text, not a number, so callers must parse it
        // themselves.
        return ElementUtil.getFixedAttrValue(this, PAGE_SIZE_ATTR);
    }
    
    public void setPageSize(String value)
    {
        AttributeValue av = value != null ? new AttributeValue(value) : null;
        setAttributeValue(PAGE_SIZE_ATTR, av);
    }
    
    /*
     * Override to notify the containing element it needs to re-parse contents
     */
    public boolean reparseOnModify()
    {
        return true;
    }
}
