/*
 * Inserts a value reference into a NetUI JSP by turning it into an expression tree node and
 * running the data palette tag command as if that node had been dropped from the palette. The
 * reference text is split at dots into a root context and a property path. An expression tree is
 * built according to the kind of context, and resolveNode walks down the path. The command runs
 * only when the resolved node renders back to the reference text; every case that cannot be
 * handled returns false.
 */
package com.bea.workshop.netui.ui.jsp.wstudio;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.netui.core.expression.BasicNetuiDisplayFilter;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.expression.ExpressionSvc;
import com.bea.workshop.netui.core.pageflow.model.IPageFlowModel;
import com.bea.workshop.netui.core.pageflow.model.PageFlowManager;
import com.bea.workshop.netui.ui.jsp.commands.DataPaletteTagCommand;
import com.bea.workshop.netui.ui.jsp.palette.contributors.ExpressionNodePaletteItem;
import com.m7.util.UrlUtil;
import com.m7.wide.LogMgr;
import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.eclipse.Util;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.PlatformUI;

public class NetUIContentProvider extends DocContentProvider {

    public boolean insertValueRef(ValueReference valRef, EditorPane pane, int offset) {
        // References of unknown type, and pages that are not NetUI pages, are declined before any
        // work is done.
        if (valRef.getType().isUnknown() || !NetUIUtil.isNetUIPage(pane.getDocument())) {
            return false;
        }
        
        IFile jspFile = Util.getWorkspaceFile(UrlUtil.getUrlFile(pane.getDocument().getDocumentUrl()));
        
        // For example, "pageFlow.customer.name" gives dbContext "pageFlow" and props [customer,
        // name]. A reference with no dot leaves props empty and is declined below.
        StringTokenizer tokenizer = new StringTokenizer(valRef.toString(), ".");
        List<String> props = new ArrayList<String>();
        ExpressionNode en;
        String dbContext;

        dbContext = tokenizer.nextToken();
        while(tokenizer.hasMoreTokens()) {
            props.add(tokenizer.nextToken());
        }
        
        if (props.size() == 0) {
            return false;
        }
        
        // A JSP with no page flow model cannot supply expression trees, so it is declined.
        IPageFlowModel model = PageFlowManager.getPageFlowModel(jspFile);
        if (model == null) {
            return false;
        }
        
        // For the pageFlow, actionForm and backing roots, the tree is built from the variable's
        // type and then walked along the whole property path.
        if ("pageFlow".equals(dbContext) || "actionForm".equals(dbContext) || "backing".equals(dbContext)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            String jstype = valRef.getVariable().getType().getDisplayName(false);
            ExpressionNode rootNode = ExpressionSvc.get().getExpressionTree(
                    new String[] {dbContext}, jstype, jspFile, ExpressionSvc.ELType.JSP_2_0_EL_TYPE, 
                    new BasicNetuiDisplayFilter()).getRootNode();
            en = resolveNode(rootNode, props, valRef);
        }
        else if ("sharedFlow".equals(dbContext)) { //$NON-NLS-1$
            // For sharedFlow, the first field of the reference's path provides both the second
            // root segment and the root type.
            DataType.Field[] fields = valRef.getFieldPath();
            String jstype = fields[0].getType().getDisplayName(false);
            ExpressionNode rootNode = ExpressionSvc.get().getExpressionTree(
                    new String[] {dbContext, fields[0].getName()}, jstype, jspFile, ExpressionSvc.ELType.JSP_2_0_EL_TYPE, 
                    new BasicNetuiDisplayFilter()).getRootNode();
            en = resolveNode(rootNode, props, valRef);
        } else {
            // Any other context builds the tree directly from the full reference text and type,
            // with no walk.
            String jstype = valRef.getType().getDisplayName(false);
            en = ExpressionSvc.get().getExpressionTree(
                    new String[] {valRef.toString()}, jstype, jspFile, ExpressionSvc.ELType.JSP_2_0_EL_TYPE, 
                    new BasicNetuiDisplayFilter()).getRootNode();
        }
        
        if (en == null) {
            return false;
        }
        
        // The command receives the JSP file, the active editor and a palette item wrapping the
        // node through the execution event's parameter map.
        Map<Object, Object> parameters = new HashMap<Object, Object>();
        parameters.put("key.jsp.file", jspFile); //$NON-NLS-1$
        parameters.put(DelegatingCommandDropAction.DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR,
               PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor());
        PaletteItem pi = new ExpressionNodePaletteItem("",//$NON-NLS-1$
                null, null, null, null, null, en);
        parameters.put(DelegatingCommandDropAction.DelegatingCommandDropActionParameters.EXE_PARAM_PALETTEITEM, pi);

        try {
            DataPaletteTagCommand cmd = new DataPaletteTagCommand();
            cmd.execute(new ExecutionEvent(parameters, null, null));
        }
        catch (Exception e) {
            LogMgr.getUnhandledExceptionLogger().error("NetUIContentProvider.insertValueRef", e); //$NON-NLS-1$
        }
        pane.requestFocus(true);
        
        return true;
    }

    /**
     * For each property, the walk moves to the first child with that property name. If no child
     * matches, the walk stays on the current node and goes on to the next property. The result is
     * accepted only if the final node's NetUI EL rendering equals the reference text exactly;
     * otherwise null is returned.
     */
    private ExpressionNode resolveNode(ExpressionNode rootNode, List<String> props, ValueReference valRef) {
        ExpressionNode node = rootNode;
        for (String prop : props) {
            for (ExpressionNode child : node.getChildren()) {
                if (child.getPropertyName().equals(prop)) {
                    node = child;
                    break;
                }
            }
        }
        if (node.renderExpressionToString(ExpressionSvc.ELType.NETUI_EL_TYPE).equals(valRef.toString())) {
            return node;
        }
        return null;
    }
}
