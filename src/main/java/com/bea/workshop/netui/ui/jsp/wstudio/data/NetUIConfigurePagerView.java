/*
 * Shows a configurePager tag inline as a text label matching the pager it would render. The label
 * is read from the tag's attributes on every call, so it follows edits without cached state.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.LineView;

public class NetUIConfigurePagerView extends LabelInlineView
{
    public NetUIConfigurePagerView(DocumentElement elem, LineView parentView) 
    {
        super(elem, parentView);
    }
    
    /**
     * @see com.m7.wide.mleditor.LabelInlineView#getLabelText()
     */
    public String getLabelText() 
    {
        // If a pager is rendered, then return the label text
        // used by the pager renderer.  Else, just return the default
        // label text.
        final NetUIConfigurePagerElem configurePager = 
            (NetUIConfigurePagerElem) getElement();
        
        // When the default pager is disabled, the base label is shown rather than a pager label.
        if (configurePager.disableDefaultPager()) 
            return super.getLabelText();
        
        // Only the firstPrevNextLast format gets its own message, so any other format, including a
        // missing one, falls back to the prevNext label.
        if (NetUIConfigurePagerElem.PAGER_FORMAT_FIRST_LAST_PREV_NEXT.equals(
                configurePager.getPagerFormat()))
            return NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), 
                                                              "taglib.netui.renderPager.firstLastPrevNext");
        else
            return NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), 
                                                              "taglib.netui.renderPager.prevNext");
    }
}
