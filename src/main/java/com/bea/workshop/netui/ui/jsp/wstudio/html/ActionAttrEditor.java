/*
 * Backs a tag attribute that names a page flow action. It offers the action names for completion
 * and for a selection dialog, opens the action's source on navigation, and builds menu actions
 * that open the pages the action forwards to. Every lookup goes through the action map that
 * NetUIUtil.getPageFlowActions returns. When no action matches, navigateAttr and getActions fall
 * back to the default editor.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.html;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IFileDestination;
import com.bea.workshop.netui.core.pageflow.model.IForward;
import com.bea.workshop.netui.core.pageflow.model.IForwardDestination;
import com.bea.workshop.netui.core.pageflow.model.ISharedFlowReference;
import com.bea.workshop.netui.core.pageflow.model.IUnspecifiedPathDestination;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.util.FileUtil;
import com.m7.wide.Marker;
import com.m7.wide.eclipse.util.EclipseTypeUtil;
import com.m7.wide.jstudio.action.OpenURLAction;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.attredit.AttrEditorUiUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.MethodDeclaration;

/**
 * Attribute editor for an action attribute that lists actions available for
 * picking and for navigating to the action implementation.
 */

public class ActionAttrEditor extends DefaultAttrEditor {

    public ActionAttrEditor(DocumentElement docElem, TagAttribute tagAttr) {
        super(docElem, tagAttr);
    }

    public boolean hasCustomEditor() {
        return true;
    }
    /**
     * Completion candidates are the keys of the page flow's action map.
     */
    public Collection getCodeAssistEnum() {
        return NetUIUtil.getPageFlowActions(getElement().getDocument()).keySet();
    }
    /**
     * The same names appear in a selection dialog titled with the localized "action.select"
     * message, and the dialog's result is returned.
     */
    public AttributeValue customEdit() {
        String title = NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
            "action.select");
        return AttrEditorUiUtil.selectFromCollection(this, getCodeAssistEnum(), title);
    }

    public boolean isNavigable() {
        return true;
    }
    @Override
    public void navigateAttr() {
        TagElem tagElem = (TagElem) getElement();
        // When there is no fixed value, or the value matches no action, the default navigation
        // runs.
        String actionName = ElementUtil.getFixedAttrValue(getElement(), getValue());
        if (actionName != null) {
            IAction action = (IAction) NetUIUtil.getPageFlowActions(tagElem.getDocument()).get(actionName);
            if (action != null) {
                navigateAction(action);
                return;
            }
        }
        super.navigateAttr();
    }

    private void navigateAction(IAction action) {
        if (action == null) {
            return;
        }

        // There are three routes: an action with a syntax-tree node opens that node, a shared-flow
        // action is looked up again in its shared flow, and an external action is opened by class
        // and method name.
        ASTNode toOpen = null;
        ASTNode actionNode = action.getASTNode();
        if (actionNode != null) {
            if (actionNode instanceof MethodDeclaration) {
                toOpen = ((MethodDeclaration) actionNode).getName();
            } else {
                toOpen = actionNode;
            }
        } else {
            ISharedFlowReference sharedRef = action.getSharedFlowReference();
            if (sharedRef != null) {
                String actionName = ElementUtil.getFixedAttrValue(getElement(), getValue());
                // A shared-flow action is written as the reference name, a dot, then the action
                // name. For the reference "shared" and the value "shared.login", the key becomes
                // "login" in the shared flow's own action map.
                String PREFIX = sharedRef.getName() + '.';
                assert actionName.startsWith(PREFIX);
                if (actionName.startsWith(PREFIX)) {
                    actionName = actionName.substring(PREFIX.length());
                    navigateAction((IAction) NetUIUtil.getPageFlowActions(sharedRef.getSharedFlowModel()).get(actionName));
                }
                // This returns even when the prefix does not match, so a shared-flow action never
                // reaches the external branch.
                return;
            }
            if (action.isExternal()) { // external actions have no AST node; open their declaring method through a Java marker
                Marker marker = new Marker("java", getElement().getDocument().getWebApp());
                marker.setAttributeValue("java.class", action.getDeclaringType().getFullyQualifiedName());
                String methodName = action.getName();
                // Only the text after the last slash is used: "sub/doLogin" gives "doLogin", and a
                // name without a slash is kept whole.
                int slashIndex = methodName.lastIndexOf('/');
                if (slashIndex >= 0) {
                    methodName = methodName.substring(slashIndex + 1);
                }
                marker.setAttributeValue("java.method", methodName);
                marker.open();
            }
        }

        // Only the node branch sets toOpen; when the marker is null, nothing opens.
        if (toOpen != null) {
            Marker marker = EclipseTypeUtil.getASTNodeMarker(toOpen,
                getElement().getDocument().getWebApp());
            if (marker != null) {
                marker.open();
            }
        }
    }

    @Override
    public List getActions() {
        // Actions for the named action's forwards come before the default editor's actions.
        List editorActions = new ArrayList();

        TagElem tagElem = (TagElem) getElement();
        String actionName = ElementUtil.getFixedAttrValue(tagElem, getAttribute().getName());
        if (actionName != null) {
            IAction action = (IAction) NetUIUtil.getPageFlowActions(tagElem.getDocument()).get(actionName);
            if (action != null) {
                addEditorActions(action, tagElem.getDocument(), editorActions);
            }
        }

        editorActions.addAll(super.getActions());
        return editorActions;
    }

    /**
     * Adds one open-page action for each forward that ends at a file, and recurses into forwards
     * that lead to another action. Results are appended to the caller's list.
     */
    public static void addEditorActions(IAction action, Document document, List editorActions) {
        List<IForward> forwards = action.getForwards();
        for (IForward forward : forwards) {
            String forwardName = forward.getName();

            IForward realForward = forward;
            // A named forward without a concrete path is replaced by the controller's forward of
            // the same name, or skipped when the controller has none. An unnamed forward is kept
            // as it is.
            if (forward.getDestination() instanceof IUnspecifiedPathDestination) {
                if (forwardName != null) {
                    // resolve the forward through the page flow controller
                    realForward = NetUIUtil.getPageFlow(document).getController().getForward(forwardName);
                    if (realForward == null) {
                        continue;
                    }
                }
            }

            IForwardDestination fd = realForward.getDestination();

            if (fd instanceof IFileDestination) {
                File destFile = ((IFileDestination) fd).getFile().getLocation().toFile();

                URL url = FileUtil.getFileUrl(destFile);
                String prefix = null;
                // A label prefix is added only when the action has several forwards. With
                // "success" and "error", the prefixes are "success: " and "error: ", while a
                // single forward gets none.
                if (forwardName != null && forwards.size() > 1) {
                    prefix = forwardName + ": ";
                }

                editorActions.add(new OpenURLAction(url, document.getWebApp(), prefix));
            } else if (fd instanceof IAction) {
                // A forward to another action adds that action's forwards to the same list.
                addEditorActions((IAction) fd, document, editorActions);
            }
        }
    }
}
