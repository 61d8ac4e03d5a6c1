package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.netui.ui.jsp.dialogs.BaseJSPDialog;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.PlatformUI;

/**
 * Base class commands that display a dialog.
 */
public abstract class BaseDialogCommand extends BaseNetuiJspCommand {
    protected BaseJSPDialog _dialog;

    /**
     * Shows the dialog and returns its bean only when it closes with OK. Null, for no dialog or a
     * cancel, makes the base execute store a false result.
     */
    protected GenericNetuiTagBean getBean() {
        if (_dialog == null) {
            return null;
        }

        int result = _dialog.doDialog();

        return result == Dialog.OK ? _dialog.getBean() : null;
    }

    public Object execute(ExecutionEvent event) throws ExecutionException {
        Map<Object, Object> parameters = event.getParameters();

        // The file and page are set before getNewDialog so that subclass factories can use them;
        // isFaces asserts the file is set.
        _jspFile = getFile(parameters);
        _workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

        _dialog = getNewDialog(parameters);

        // A null dialog ends the command without storing any result in the parameters.
        if (_dialog != null) {
            return super.execute(event);
        }
        else {
            return null;
        }
    }
    
    /**
     * Return the dialog that this class will use.  If null is returned
     * then the JSP tag will not be inserted
     * 
     * @param parameters
     * @return the dialog to use
     */
    protected abstract BaseJSPDialog getNewDialog(Map<Object, Object> parameters);
}
