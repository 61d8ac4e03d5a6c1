package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.data.ContainerVarHolder;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.elemkit.SelectElem;
import com.m7.wide.webapp.Variable;

/**
 * A document element for a <b>select</b> tag.
 * 
 */
public class NetUISelectElem extends NetUIFormFieldElem
        implements SelectElem {

    /**
     * Tag name.
     */
    public static final String TAG_NAME = "select";

    /**
     * optionsDataSource attr name.
     */
    private static final String OPTIONS_DATA_SOURCE_ATTR = "optionsDataSource";

    /**
     * Variables come from the optionsDataSource attribute. They are cached in the holder until
     * invalidateCache runs.
     */
    private ContainerVarHolder mVarHolder =
            new ContainerVarHolder(this, OPTIONS_DATA_SOURCE_ATTR, true);

    /**
     * Creates a new instance.
     */
    public NetUISelectElem(Document doc) {
        super(doc);
    }
    

    /*
     * The rendering size is always 1.
     */
    public int getRenderingSize() {
        // Always 1, whatever the tag's attributes say.
        return 1;
    }

    /**
     * Returns the number of variables of the options data source.
     */
    public int getCountVariables() {
        return mVarHolder.getCountVariables();
    }

    /**
     * Returns the variable of the options data source at the given index.
     */
    public Variable getVariable(int index) {
        return mVarHolder.getVariable(index);
    }

    /**
     * Clears the cached variables as well.
     */
    protected void invalidateCache(boolean invalidateAttrValuesCache) {
        // The variable cache is cleared on every invalidation, even when the attribute value cache
        // is kept.
        mVarHolder.invalidateCache();
        super.invalidateCache(invalidateAttrValuesCache);
    }
}
