/*
 * Supplies tag editors that insert content by running a workbench command instead of returning a
 * fragment. A subclass names the command. getInsertFragment passes the page's workspace file and
 * the active editor as parameters, runs the command, and logs any failure. It returns null in
 * every path.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.m7.util.UrlUtil;
import com.m7.wide.LogMgr;
import com.m7.wide.eclipse.Util;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Abstract class for basic NetUI Tag editor support
 */
public abstract class NetUIWizardTagEditor extends DefaultTagEditor
{
    public NetUIWizardTagEditor( DocumentElement elem, TagEditInfo editInfo )
    {
        super( elem, editInfo );
    }

    /**
     * The returned id is looked up in the workbench ICommandService.
     */
    protected abstract String getNetUIWizardCommandId();

    @Override
    public DocFragmentElem getInsertFragment()
    {
        ICommandService commandService = PlatformUI
        .getWorkbench()
        .getAdapter(ICommandService.class);
        Command theCommand = commandService.getCommand( getNetUIWizardCommandId() );
        // With assertions disabled, an unknown command id returns null without running anything.
        assert theCommand != null;
        if ( theCommand == null )
            return null;
        URL pageUrl = getElement().getDocument().getDocumentUrl();
        Map<Object, Object> parameters = new HashMap<Object, Object>();
        // The page URL is converted to a local file and then to its workspace IFile for the
        // command.
        parameters.put( "key.jsp.file", Util.getWorkspaceFile( UrlUtil.getUrlFile( pageUrl ) ) );
        parameters.put(
            DelegatingCommandDropAction. 
            DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR, 
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()
        ); 

        try
        {
            // executeWithChecks may throw. Any exception is logged and not rethrown, so the caller
            // still receives null.
            theCommand.executeWithChecks( new ExecutionEvent( theCommand, parameters, null, null ) );
        }
        catch ( Exception e )
        {
            LogMgr.getUnhandledExceptionLogger().error( "NetUIWizardTagEditor.getInsertFragment", e );
        }

        // Null is returned whether the command succeeded or failed.
        return null;
    }
}
