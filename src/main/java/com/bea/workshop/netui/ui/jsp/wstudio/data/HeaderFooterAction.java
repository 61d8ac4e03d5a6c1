package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Inserts/removes a header or footer, whichever depending on the "header"
 * property of the action.
 * 
 *
 */
public class HeaderFooterAction extends AbstractAction
{
    private final static long serialVersionUID = 1L;
    
    /**
     * NetUIDataGridView to insert/delete header or footer into/from
     */
    private NetUIDataGridView mView;
    
    /**
     * True if operating on header, otherwise footer
     */
    private boolean mIsHeader;
    
    /**
     * Creates a header/footer action. Name of the action depends on whether
     * the header or footer is to be operated on and if the header or footer
     * already exists on the view.
     */
    public HeaderFooterAction(NetUIDataGridView view,
                              boolean isHeader)
    {
        mView = view;
        mIsHeader = isHeader;

        // The label reflects whether the header or footer exists when the action is built; a later
        // insert or delete does not relabel it.
        String nameKey;
        NetUIDataGridElem tag = (NetUIDataGridElem)mView.getDocElement();
        if (isHeader)
        {
            if (tag.getHeaderElem() == null)
                nameKey = "dataGrid.insertHeader";
            else
                nameKey = "dataGrid.deleteHeader";
        }
        else
        {
            if (tag.getFooterElem() == null)
                nameKey = "dataGrid.insertFooter";
            else
                nameKey = "dataGrid.deleteFooter";
        }
        putValue(NAME, NetUIResourceUtil.getInstance().getMessage(
                    ResourceKeys.baseName(), nameKey));
    }
    
    /**
     * Performs the action
     * 
     * @param e Event
     */
    public void actionPerformed(ActionEvent e) 
    {
        TagElem tag = (TagElem)mView.getDocElement();
        TagElem headerFooter;
        if (mIsHeader)
            headerFooter = ((NetUIDataGridElem)tag).getHeaderElem();
        else
            headerFooter = ((NetUIDataGridElem)tag).getFooterElem();
        
        DocFragmentElem fragment;
        Range range;
        // Toggle: a missing header or footer is inserted, an existing one is deleted.
        if (headerFooter == null) 
        {
            // insert
            if (mIsHeader)
                headerFooter = DocumentUtil.createTagByUniqueId(tag.getDocument(), "http://beehive.apache.org/netui/tags-databinding-1.0", NetUIDataGridElem.HEADER_TAG_NAME);
            else
                headerFooter = DocumentUtil.createTagByUniqueId(tag.getDocument(), "http://beehive.apache.org/netui/tags-databinding-1.0", NetUIDataGridElem.FOOTER_TAG_NAME);
            
            fragment = new DocFragmentElem(headerFooter);
            fragment.setMarkerRangeAfter(headerFooter);
            int offset = tag.getModelOffset();
            // Header goes right after the start tag, footer right before the end tag.
            // E.g. grid at 100, model length 20, total 300, end tag 23: header at 120, footer at 377.
            if (mIsHeader)
                offset += tag.getModelLength();
            else
                offset += tag.getTotalModelLength() - ("</" + tag.getTagPrefix() + ":" + tag.getTagDefinition().getName() + ">").length();
            range = new Range(offset, 0);
        } 
        else 
        {
            // delete
            fragment = new DocFragmentElem(tag.getDocument());
            range = headerFooter.getRange();
        }
        // Reformat is off, so only the given range changes.
        DocEditorUtil.replace(mView.getRootView().getFlowPane(), range, fragment, /*reformat*/false);
    }
}
