package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

/**
 * Represents a netui-data:container tag.
 *
 */
public class NetUIContainerElem extends TagElem
{    
    /*
     * A special "container" variable gets provided for this element making use of
     * the ContainerVarHolder utility.
     */
    private ContainerVarHolder mVarHolder = new ContainerVarHolder(this, DATA_SOURCE_ATTR, false);

	// The name of the data source attribute
	private static final String DATA_SOURCE_ATTR = "dataSource";


    public NetUIContainerElem(Document doc)
    {
        super(doc);
    }
    
    // Container tag specific properties and methods
    /////////////////////////////////////////////////////////////////////////////
    
    /*
     * Returns the data source attribute value.
     */
    public String getDataSource()
    {
        return ElementUtil.getFixedAttrValue(this, DATA_SOURCE_ATTR);
    }
    
    public void setDataSource(String ds)
    {
		// A null data source passes a null AttributeValue through to setAttributeValue.
		AttributeValue av = ds != null ? new AttributeValue(ds) : null;
		setAttributeValue(DATA_SOURCE_ATTR, av);
    }
    
    
    // TagElem overrides
    /////////////////////////////////////////////////////////////////////////////

	// Override to utilize a container variable in our count.
    @Override
    public int getCountVariables()
    {
        // The container variable, 0 or 1 of them, is counted ahead of the inherited variables.
        return mVarHolder.getCountVariables() + super.getCountVariables();
    }

	// Override to utilize a container variable.
    @Override
    public Variable getVariable(int index)
    {
        // Indices below the holder's count map to the container variable and the rest shift down.
        // E.g. with the container present, index 1 is the superclass's index 0.
        if (index < mVarHolder.getCountVariables())
            return mVarHolder.getVariable(index);
        else
            return super.getVariable(index - mVarHolder.getCountVariables());
    }
    
    /**
     * This method allows custom TagElem subclasses to provide a value
     * reference based on some custom attribute(s). See TagElem#getValueRef for more
     * info.
     *  
     * @return The value reference represented by the element's direct custom
     *         MLFragments (if no custom fragments, then get the ValueRef for the
     *         appropriate attr...or null)
     */
    @Override
    public ValueReference getValueRef()
    {
        // The dataSource attribute is used only when the superclass finds no value reference, and
        // its raw string is passed.
        ValueReference vr = super.getValueRef();
        if (vr == null)
        {
            AttributeValue av = getAttributeValue(DATA_SOURCE_ATTR);
            if (av != null)
                vr = NetUIUtil.getDataSourceValueRef(this, av.getString());
        }
        return vr;
    }

    @Override
    protected void invalidateCache(boolean invalidateAttrValuesCache)
    {
        // The holder is cleared on every invalidation, whatever the flag, so the container
        // variable follows attribute edits.
        mVarHolder.invalidateCache();
        super.invalidateCache(invalidateAttrValuesCache);
    }
}
