package com.bea.workshop.netui.ui.jsp.wstudio;

import com.m7.util.FileUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.doceditor.DocEditor;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.DataTypeFilter;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.webapp.ValueReference;

import java.net.URL;

import org.eclipse.core.resources.IFile;

/**
 * Opens the bind dialog for a data source attribute and keeps the chosen value reference.
 */
public class NetUIDataSourceExprEditor
{
    private ValueReference mValRef;
    
    public NetUIDataSourceExprEditor()
    {
    }

    /**
     * Launch an editor for the given data source expression.
     *
     * @param dataSourceExpr the data source expression to edit, e.g. {@code myController.aPublicList}
     * @param jspFile the jsp file which contains the attribute being edited.
     * @return true if the user OK'd the edit, false if it was cancelled.
     */
    public boolean edit( String dataSourceExpr, IFile jspFile )
    {
        URL jspUrl = FileUtil.getFileUrl( jspFile.getLocation().toFile() );

        // The JSP must already be open in an editor; the dialog starts at that editor's cursor.
        DocEditor editor = WideEnv.getEnv().getOpenedEditor( jspUrl );
    
        Document jspDoc = editor.getDocument();
        int cmd = 1;
        
        int cursorPos = editor.getActivePane().getSelectionRange().mOffset;
        // Only enumerable types are offered.
        BindDialog bd = new BindDialog( jspDoc, cursorPos, cmd, new DataTypeFilter( "enumerable" ) );

        if (dataSourceExpr != null && dataSourceExpr.length() > 0)
        {
            ValueReference currValRef = DocumentUtil.createValueRef( jspDoc, cursorPos, dataSourceExpr );
            bd.setValueRef( currValRef );
        }
        
        // The result is read as soon as setVisible returns, so the dialog has closed by then.
        bd.setVisible( true );

        // => user cancelled
        if ( bd.isCancelled() )
            return false;

        mValRef = bd.getValueRef();
        
        return true;
    }
    
    /**
     * Get the data source expression that was edited.
     * 
     * @return the data source expression that was edited.
     */
    public String getDataSourceExpr()
    {
        // Valid only after a successful edit; a cancelled edit keeps the previous value.
        assert mValRef != null;
        return mValRef.toString();
    }

    /**
     * Get the type of the data source expression that was edited.
     * 
     * @return the type of the data source expression that was edited.
     */
    public String getDataSourceType()
    {
        assert mValRef != null;
        return mValRef.getType().getDisplayName( false );
    }
}
