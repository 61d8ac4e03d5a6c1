package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.m7.wide.jwebapp.JavaDataType;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebApp;

/**
 * Provides a "container" variable based on an enumerable attribute value.
 *
 */
public class ContainerVarHolder
{
    private TagElem mTag;
    private String mDataSourceAttrName;
    private boolean mIsDataSourceExpr;
    private Variable mContainerVar;
    
    // The name of the container variable.
    private static final String CONTAINER_VAR_NAME = "container";
    
    // The name of the container's index field variable.
    private static final String INDEX_FIELD_NAME = "index";
    
    // The name of the container's item field variable.
    private static final String ITEM_FIELD_NAME = "item";
    
    
    /**
     * When isDataSourceExpr is true the attribute is resolved as an expression; otherwise its
     * fixed text is parsed into a value reference.
     */
    public ContainerVarHolder(TagElem tag, String dataSourceAttrName, 
                              boolean isDataSourceExpr)
    {
        mTag = tag;
        mDataSourceAttrName = dataSourceAttrName;
        mIsDataSourceExpr = isDataSourceExpr;
    }
 
    /**
     * @see com.m7.wide.mldoc.DocumentElement#getCountVariables()
     */
    public int getCountVariables()
    {
        // there are no variables if the data source is invalid
        if (getContainerVar() == null)
            return 0;
        else
            return 1;
    }
    
    /**
     * @see com.m7.wide.mldoc.DocumentElement#getVariable(int)
     */
    public Variable getVariable(int index)
    {
        // Only index 0 is valid, matching the at most one variable reported by getCountVariables.
        if (index == 0)
            return getContainerVar();
        else
            return null;
    }
    
    /**
     * Owners call this when the tag changes so the next lookup rebuilds the variable from current
     * attribute values.
     */
    public void invalidateCache()
    {
        mContainerVar = null;
    }

    private Variable getContainerVar()
    {
        // A cached variable is also rebuilt when its type is no longer loaded, so a stale type is
        // never handed out.
        if (mContainerVar == null || !mContainerVar.getType().isLoaded())
            mContainerVar = computeContainerVar();
        return mContainerVar;
    }

    /**
     * Returns null when the attribute is absent, has no fixed value, or yields no value reference;
     * callers then report zero variables.
     */
    private Variable computeContainerVar()
    {
        AttributeValue av = mTag.getAttributeValue(mDataSourceAttrName);
        if (av == null)
            return null;
        ValueReference valRef;
        
        // If the data source is an expression, get the value ref from the
        // attribute directly.  Otherwise build the value ref from the fixed
        // attribute value.
        if (mIsDataSourceExpr)
        {
			valRef = AttrValueUtil.getAttrValueRef(av, mTag);
        }
        else
        {
            String valRefStr = ElementUtil.getFixedAttrValue(mTag, av);
            if (valRefStr == null)
                return null;
            valRef = DocumentUtil.createValueRef(mTag.getDocument(), mTag.getModelOffset(), valRefStr);
        }
        if (valRef == null)
            return null;

        // compute the type of the item
        DataType itemType = null;
        // A non-enumerable type leaves itemType null and falls through to the unspecified type.
        if (valRef.getType().isEnumerable())
            itemType = valRef.getType().getComponentType();
        if (itemType == null)
            itemType = DataType.getUnspecifiedType();

        // create a synthetic wrapper data type
        WebApp webApp = mTag.getDocument().getWebApp();
        // The synthetic type has fields index (int) and item (element type), so container.index
        // and container.item resolve.
        DataType dt = new DataType("NetUI Container", webApp);
        dt.setSynthetic(true);
        dt.addField(new JavaDataType.JavaField(INDEX_FIELD_NAME, webApp.getDataType("int", null), null));
        dt.addField(new JavaDataType.JavaField(ITEM_FIELD_NAME, itemType, null));
        Variable var = new Variable(CONTAINER_VAR_NAME, dt, 7);
        var.setScriptable(false);
        return var;
    }
}
