/*
 * Document element for a text output tag whose shown text sits in the value attribute, either as
 * fixed text or as an EL expression. The fixed-text and expression setters write the same
 * attribute, so setting one replaces the other, and passing null removes the attribute.
 * fileChanged also asks a bundle expression whether a changed file affects it.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIBundleExpressionElem;
import com.m7.wide.jsp.scripting.ELExpressionElem;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.TagResourceElem;

import java.net.URL;

/**
 * A document element representing a text output tag.
 *@exclude
 */
public class NetUITextOutElem extends TagElem
{
    
    private static final String VALUE_ATTR = "value";
    
    public NetUITextOutElem(Document doc)
    {
        super(doc);
    }


    /**
     * Every accessor below reads or writes the attribute through this name.
     */
    protected String getTextAttrName()
    {
        return VALUE_ATTR;
    }

    public ELExpressionElem getELExpression()
    {
        AttributeValue av = getAttributeValue(getTextAttrName());        
        // Fixed text yields null here, since only an attribute holding an EL expression element
        // qualifies.
        if (av != null && av.getDocElement() instanceof ELExpressionElem) {                    
            return (ELExpressionElem) av.getDocElement();
        } else {
            return null;
        }
    }
    
    public void setELExpression(String expression)
    {
        AttributeValue av = (expression != null) ? new AttributeValue(expression, true) : null;
        setAttributeValue(getTextAttrName(), av);
    }
    
    public String getFixedText()
    {
        return ElementUtil.getFixedAttrValue(this, getTextAttrName());
    }
    
    public void setFixedText(String text)
    {
        AttributeValue av = (text != null) ? new AttributeValue(text) : null;
        setAttributeValue(getTextAttrName(), av);
    }
    
    public int fileChanged(URL url)
    {
        // The parent's action is computed first and passed along, so the resource check can
        // combine it with its own; for any other expression, the parent's action is returned
        // unchanged.
        int parentAction = super.fileChanged(url);
        
        ELExpressionElem expr = getELExpression();
        if (expr != null && expr instanceof NetUIBundleExpressionElem) {
            return TagResourceElem.computeFileChangedAction(url,
                (NetUIBundleExpressionElem) expr, getDocument(), parentAction);
        }

        return parentAction;       
    }    
}
