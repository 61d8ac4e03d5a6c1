package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.wide.doceditor.DocEditorUtil;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Inserts a header cell or span cell after, or before, the current cell, or at the end
 * if no cell is current.
 *
 */
public class InsertCellAction extends AbstractAction
{
    private final static long serialVersionUID = 1L;
    
    /**
     * NetUIDataGridView to insert cell into.
     */
    private NetUIDataGridView mView;
    
    /**
     * Is header cell action or span cell action?
     */
    private boolean mIsHeaderCell;
 
    /**
     * Insert after the current cell, or before it?
     */
    private boolean mIsAfter;
    
    /**
     * Creates an insert cell action. Name of the action depends on whether
     * a header cell or span cell is inserted and whether it goes after or
     * before the current cell.
     */
    public InsertCellAction(NetUIDataGridView view,
                            boolean isHeaderCell,
                            boolean isAfter)
    {
        mView = view;
        mIsHeaderCell = isHeaderCell;
        mIsAfter = isAfter;

        String nameKey;
        if (mIsHeaderCell)
            nameKey = isAfter ? "dataGrid.insertHeaderCell" : "dataGrid.insertHeaderCellBefore";
        else
            nameKey = isAfter ? "dataGrid.insertSpanCell" : "dataGrid.insertSpanCellBefore";
        putValue(NAME, NetUIResourceUtil.getInstance().getMessage(
                    ResourceKeys.baseName(), nameKey));
    }
    
    /**
     * Finds and returns the current column, if any. A column is current if the
     * selection offset is within the column.
     *  
     * @param cells TagElems that hold the dataGrid's cells
     * @return 0 based index of the current cell, or -1 if no current cell 
     */
    private int getRefCell(List cells)
    {
        // Only the start of the selection is tested; the first cell whose range contains it wins.
        EditorPane pane = mView.getRootView().getFlowPane();
        int offset = pane.getSelectionRange().mOffset;
        
        int n = cells.size();
        for (int i = 0; i < n; i++)
        {
            TagElem column = (TagElem) cells.get(i);
            if (column.getRange().contains(offset))
                return i;
        }
        return -1;
    }   
    
    /**
     * Get the this action's parent element.
     *  
     * @param dataGrid NetUIDataGridElem the view's document element, used for extraction of element
     *      
     * @return the parent element
     */
    private TagElem getParentElem(TagElem dataGrid)
    {
        // Header cells live in the header element, span cells in the rows element; either may be
        // null.
        if (mIsHeaderCell)
            return ((NetUIDataGridElem) dataGrid).getHeaderElem();
        else
            return ((NetUIDataGridElem) dataGrid).getRowsElem();
    }
    
    /**
     * Create the this action's parent element.
     *  
     * @param dataGrid NetUIDataGridElem the view's document element, used for extraction of element
     *      
     * @return the parent element
     */
    private TagElem createParentElem(TagElem dataGrid)
    {
        String tagName = mIsHeaderCell ? NetUIDataGridElem.HEADER_TAG_NAME : NetUIDataGridElem.ROWS_TAG_NAME;
        return DocumentUtil.createTagByUniqueId(dataGrid.getDocument(), 
            "http://beehive.apache.org/netui/tags-databinding-1.0", tagName);
    }
    
    /**
     * Get the correct parent element insertion point.
     *  
     * @param dataGrid NetUIDataGridElem the view's document element.
     *      
     * @return offset into document to insert element
     */
    private int getParentInsertOffset(TagElem dataGrid)
    {
        // A new header goes after configurePager, a new rows element after the header. With
        // neither present, it goes at the grid's offset plus model length, e.g. 100 + 20 = 120.
        if (mIsHeaderCell)
        {
            TagElem configurePagerElem = ((NetUIDataGridElem) dataGrid).getConfigurePagerElem();
            if (configurePagerElem != null)
                return configurePagerElem.getRange().endOffset();
        }
        else
        {
            TagElem headerElem = ((NetUIDataGridElem) dataGrid).getHeaderElem();
            if (headerElem != null)
                return headerElem.getRange().endOffset();
        }
        return dataGrid.getModelOffset() + dataGrid.getModelLength();
    }
    
    /**
     * Get the cell elements belonging to the parent.
     *  
     * @param parentElem TagElem parent element.
     * 
     * @return List of cellElems that belong to the parent.
     *      
     */
    private List getCells(TagElem parentElem)
    {
        // Only cells of the matching class count, so other children never become the reference
        // cell.
        if (mIsHeaderCell)
            return ElementIteratorUtil.getTags(NetUIHeaderCellElem.class, parentElem);
        else
            return ElementIteratorUtil.getTags(NetUISpanCellElem.class, parentElem);
    }
    
    /**
     * Create the this action's cell element.
     *  
     * @param dataGrid NetUIDataGridElem the view's document element, used for extraction of element
     *      
     * @return the cell element
     */
    private TagElem createCellElem(TagElem dataGrid)
    {
        final String tagName = mIsHeaderCell ? NetUIHeaderCellElem.TAG_NAME : NetUISpanCellElem.TAG_NAME;
        return DocumentUtil.createTagByUniqueId(dataGrid.getDocument(), 
            "http://beehive.apache.org/netui/tags-databinding-1.0", tagName);
    }
        
    /**
     * Performs the action
     * 
     * @param e Event
     */
    public void actionPerformed(ActionEvent e) 
    {
        final TagElem dataGrid = (TagElem) mView.getDocElement();

        TagElem parentElem = getParentElem(dataGrid);
        boolean addParent = false;
        final int insertOffset;
        // With no parent, the parent itself is inserted, and the new cell goes inside it.
        if (parentElem == null)
        {
            // parent doesn't exist yet, need to create it
            addParent = true;
            parentElem = createParentElem(dataGrid);
            insertOffset = getParentInsertOffset(dataGrid);
        }
        else
        {
            final List cells = getCells(parentElem);
            if (cells.isEmpty())
            {
                // parent exists, but no child cells. insert new cell marked by parent
                insertOffset = parentElem.getModelOffset() + parentElem.getModelLength();
            }
            else
            {
                boolean isAfter = mIsAfter;
                int refColIndex = getRefCell(cells);
                // With no cell under the selection, the cell goes after the last one whatever
                // mIsAfter says.
                if (refColIndex < 0)
                {
                    // parent has cells, but selection is not in a cell.
                    // force insert at the end
                    refColIndex = cells.size() - 1;
                    isAfter = true;
                }

                final TagElem refCol = (TagElem) cells.get(refColIndex);
                // After uses the end of the reference cell's range; before uses its start offset.
                insertOffset = isAfter ? refCol.getRange().endOffset() : refCol.getModelOffset(); 
            }
        }
        
        // create the cell
        final TagElem cellElem = createCellElem(dataGrid);
        // The offset is set before the dialog opens, so the cell has its final document position
        // while edited.
        cellElem.setModelOffset(insertOffset);
        
        // invoke dialog box
        final TagEditor tagEditor = TagEditorFactory.createTagEditor(cellElem);
        final boolean ok = tagEditor.showTagDialog(true);
        
        // Cancelling the dialog leaves the document untouched; the created elements are dropped.
        if (ok)
        {
            final DocFragmentElem fragment;
            if (addParent)
            {
                // A new parent takes the cell as its child and both go in with one replace.
                parentElem.appendChild(cellElem);
                fragment = new DocFragmentElem(parentElem);
                fragment.setMarkerRangeAfter(parentElem);
            }
            else
            {
                fragment = new DocFragmentElem(cellElem);
                fragment.setMarkerRangeAfter(cellElem);
            }
            // A zero-length range makes the replace a pure insertion.
            final Range range = new Range(insertOffset, 0);
            DocEditorUtil.replace(mView.getRootView().getFlowPane(), range, fragment, /*reformat*/false);
        }
    }
}
