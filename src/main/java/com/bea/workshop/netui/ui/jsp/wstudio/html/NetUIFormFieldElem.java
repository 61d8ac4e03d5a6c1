package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.FormFieldElem;
import com.m7.wide.webapp.ValueReference;

/**
 * Extension of FormFieldElem to support field-specific features of
 * NetUI fields.
 *
 * @see FormFieldElem
 */
public class NetUIFormFieldElem extends FormFieldElem
{
    public static final String DATASOURCE = "dataSource";
    public static final String TAG_ID = "tagId";

	public NetUIFormFieldElem(Document doc) {
		super(doc);
	}

    /**
     * Overrides the base implementation to provide support for tags that are
     * bound using a dataSource expression. If the base class can resolve
     * to a valid ValueReference, it is used. Otherwise, this implementation
     * uses the dataSource attribute to find the ActionForm field associated with
     * it and returns the ValueReference for that field.
     */
    public ValueReference getValueRef() {

        // A binding the base class resolves takes precedence. The dataSource attribute is only a
        // fallback.
        ValueReference vr = super.getValueRef();
        
        if (vr == null) {
            AttributeValue av = getAttributeValue(DATASOURCE);
            if (av != null)
                vr = NetUIUtil.getDataSourceValueRef(this, av.getString());
        }
        return vr;
    }

    /**
     * Unlike getValueRef, this ignores the base binding and uses dataSource alone. Returns null
     * when the attribute is absent.
     */
    protected ValueReference getFieldBinding () {
    	AttributeValue av = getAttributeValue(DATASOURCE);
        if (av == null) return null;
        return NetUIUtil.getDataSourceValueRef(this, av.getString());       
    }
    
    /**
     * The field's name is its dataSource attribute. A field without dataSource has no name.
     */
    public AttributeValue getName() {
        return getAttributeValue(DATASOURCE);
    }

    /**
     * Returns the fixed value of the "tagId" attribute.
     */
    public String getTagId() {
        return ElementUtil.getFixedAttrValue(this, TAG_ID);
    }
}
