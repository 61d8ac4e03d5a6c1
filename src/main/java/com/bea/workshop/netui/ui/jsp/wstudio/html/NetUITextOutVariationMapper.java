package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIBundleExpressionElem;
import com.m7.wide.jsp.scripting.ELExpressionElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagVariationMapper;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mldoc.parser.MlEntities;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.mleditor.viewkit.AtomicTextView;
import com.m7.wide.mleditor.viewkit.ResourceView;
import com.m7.wide.mleditor.viewkit.ValueRefOutView;
import com.m7.wide.webapp.ValueReference;

import java.util.Map;

/**
 * A tag variation mapper for textOut, which computes the appropriate view depending on how its value attribute
 * is specified: fixed text, runtime value reference, or externalized resource.
 * 
 * @exclude -forHtmlDoc
 */
public class NetUITextOutVariationMapper
        implements TagVariationMapper
{
    //
    // TagVariationMapper implementation
    //

    /**
     * @see com.m7.wide.mldoc.TagVariationMapper#computeViewClassName(TagElem)
     */
    public String computeViewClassName(TagElem elem)
    {
        // Returns null when computeViewClass finds no view for the tag.
        Class viewClass = computeViewClass(elem);
        if (viewClass != null) {
            return viewClass.getName();
        } else {
            return null;
        }
    }

    /**
     * @see com.m7.wide.mldoc.TagVariationMapper#computeViewClass(TagElem)
     */
    public Class computeViewClass(TagElem elem)
    {
        NetUITextOutElem toe = (NetUITextOutElem) elem; 
        ELExpressionElem expr = toe.getELExpression(); 
        // The expression is checked first, and fixed text counts only when there is no expression.
        // A bundle expression maps to a resource view, and any other EL maps to a value reference
        // view.
        if (expr == null) {
            if (toe.getFixedText() != null) {
                return AtomicLabelView.class;
            } else {
                // no value attribute at all -- no mapping.
                return null;
            }           
        } 
        if (expr instanceof NetUIBundleExpressionElem) {
            return LabelResourceView.class;
        } else {
            return LabelRefOutView.class;
        }
    }

    /**
     * @see com.m7.wide.mldoc.TagVariationMapper#computeVariationName(String, Map)
     */
    public String computeVariationName(String tagName, Map attributes)
    {
        // the view is chosen from the value attribute, so no variation names are used
        return null;
    }

    /**
     * @see com.m7.wide.mldoc.TagVariationMapper#initTag(TagElem)
     */
    public void initTag(TagElem elem)
    {
    }

    /**
     * @see com.m7.wide.mldoc.TagVariationMapper#initView(ElemView)
     */
    public void initView(ElemView view)
    {
    }
    
    //
    // Inner classes
    //
    
    /**
     * The default text out view: represents static/fixed text.
     */
    public static class AtomicLabelView extends AtomicTextView
    {
        public AtomicLabelView(DocumentElement elem, LineView parentView)
        {
            super(elem, parentView);
        }
        
        public String getText()
        {
            NetUITextOutElem elem = (NetUITextOutElem) getElement();
            String text = elem.getFixedText();
            if (text == null) {
                // Shows "?" when the value is no longer fixed text, so the view never draws null.
                text = "?";
            }
            // Entities in the fixed text are decoded for display, so "&amp;" shows as "&".
            return MlEntities.decode(text);            
        }
    }
    
    /**
     * A text out view representing a value reference.
     */
    public static class LabelRefOutView extends ValueRefOutView
    {
        public LabelRefOutView(DocumentElement elem, LineView parentView)
        {
            super(elem, parentView);
        }
        
        protected ValueReference getValueRef()
        {
            NetUITextOutElem toe = (NetUITextOutElem) getElement();
            // This view is only mapped when the value attribute holds a non-bundle EL expression.
            return toe.getELExpression().getValueRef();
        }
    }
    
    /**
     * A text out view representing a resource.
     */
    public static class LabelResourceView extends ResourceView
    {
        public LabelResourceView(DocumentElement elem, LineView parentView)
        {
            super(elem, parentView);
        }
        
        protected ResourceElem getResourceElem()
        {
            NetUITextOutElem toe = (NetUITextOutElem) getElement();
            // The cast holds because the mapper picks this view only for NetUIBundleExpressionElem
            // values.
            return (NetUIBundleExpressionElem) toe.getELExpression();
        }
    }
}
