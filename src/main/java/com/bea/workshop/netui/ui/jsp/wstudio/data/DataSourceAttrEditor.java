package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.bind.DataTypeFilter;
import com.m7.wide.jstudio.tags.attredit.ValRefAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.ValueReference;

import java.util.Collection;
import java.util.Map;

/**
 * A specialized ValRefAttrEditor that takes into account the implicit
 * vars provided by the data source tags.
 *
 */
public class DataSourceAttrEditor extends ValRefAttrEditor
{
    public DataSourceAttrEditor(DocumentElement elem, TagAttribute ta)
    {
        super(elem, ta);
    }
    
    /*
     * Override to return something based off implicit variables declared for EL expressions
     * (which is what the data source attribute supports)
     */
    @Override
    protected Collection getVarNamesProposals() 
    {
        // Adds the implicit EL variables to the collection returned by the superclass, so that
        // collection must be modifiable.
        Collection proposals = super.getVarNamesProposals();
        Map ivs = getElement().getDocument().getWebApp().getImplicitVars("el-expression"); 
        proposals.addAll(ivs.keySet());
        return proposals;
    }

    /*
     * Override to compute valueRef using the NetUIUtil helper.
     */
    protected ValueReference getValueRef()
    {
		TagElem tag = (TagElem) getElement(); 
		// Resolved the same way as NetUIContainerElem.getValueRef falls back, through
		// NetUIUtil.getDataSourceValueRef.
		String exprStr = ElementUtil.getFixedAttrValue(tag, getValue());
		return NetUIUtil.getDataSourceValueRef(tag, exprStr);
    }

    /*
     * Override to filter data source expressions by enumerable data types for container tag,
     * but taken default otherwise.
     */
    @Override
    protected BindDialogVarFilter getBindDialogVarFilter()
    {
        // A container iterates its data source, so the binding dialog offers only enumerable
        // types; other tags keep the default filter.
        if (getElement() instanceof NetUIContainerElem)
            return new DataTypeFilter("enumerable");
        else
            return super.getBindDialogVarFilter();
    }
}
