/*
 * Gives access to the JSP source editor and the caret inside a multi-page editor part, which must
 * be supplied through setEditorPart before either query is made. getJspEditor returns the text
 * editor only when the part is a DynamicMultiPageEditor opened under the JSP document editor id,
 * and null otherwise.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.web.jsp.core.IJspEditorRetriever;
import com.m7.wide.eclipse.jstudio.DynamicMultiPageEditor;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.Range;

import org.eclipse.ui.IEditorPart;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

public class NetUIJspEditorRetriever implements IJspEditorRetriever
{
    private IEditorPart mParentPart;
    
    public NetUIJspEditorRetriever()
    {
    }

    public void setEditorPart( IEditorPart parentPart )
    {
        mParentPart = parentPart;
    }

    public StructuredTextEditor getJspEditor()
    {
        assert mParentPart != null;
        
        StructuredTextEditor jspEditor = null;
        if ( mParentPart instanceof DynamicMultiPageEditor &&
            mParentPart.getEditorSite().getId().equals( "com.m7.wide.eclipse.jstudio.DocEditor.jsp" ) )
        {
            DynamicMultiPageEditor jspPart = ( DynamicMultiPageEditor ) mParentPart;
            jspEditor = jspPart.getTextEditor();
        }
        
        return jspEditor;
    }

    /**
     * Requires a DynamicMultiPageEditor part; the other methods do not check this.
     */
    public int getCaretOffset()
    {
        assert mParentPart instanceof DynamicMultiPageEditor;
        DynamicMultiPageEditor parentPart = ( DynamicMultiPageEditor ) mParentPart;
        Range docRange = parentPart.getPane().getSelectionRange();
        Range srcRange = new Range();
        // The selection start is held in document coordinates and is mapped to a source-text
        // offset, and that offset is returned.
        DocumentUtil.docToSourceRange( parentPart.getDocument(), docRange, srcRange );
        return srcRange.mOffset;
    }
}
