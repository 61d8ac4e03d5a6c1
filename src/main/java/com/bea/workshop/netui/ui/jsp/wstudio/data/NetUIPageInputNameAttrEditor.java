/*
 * Edits the name of a page-input declaration using the action outputs of page flow forwards that
 * target this JSP. getInputParamsMap rebuilds a name-to-output map on every call, and every other
 * method works from that map. getEnumeration offers the names not yet declared, sorted;
 * getCodeAssistEnum offers all of them. navigateAttr opens the selected output's source.
 * attrChanged copies the output's type into the declaration's type attribute before the inherited
 * change handling runs.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IActionOutput;
import com.bea.workshop.netui.core.pageflow.model.IFileDestination;
import com.bea.workshop.netui.core.pageflow.model.IForward;
import com.bea.workshop.netui.core.pageflow.model.IForwardDestination;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.m7.util.CollectionUtil;
import com.m7.util.FileUtil;
import com.m7.wide.Marker;
import com.m7.wide.eclipse.util.EclipseTypeUtil;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagAttribute;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Attribute editor for the name of a page input.
 * It offers the action output names of forwards to this page that are not yet declared,
 * and allows navigation to the action output that declares the param.
 */
public class NetUIPageInputNameAttrEditor extends DefaultAttrEditor {

    public NetUIPageInputNameAttrEditor(DocumentElement anElem, TagAttribute anAttr) {
        super(anElem, anAttr);
    }
    
    /**
     * Lists the page inputs from the page flow that are not yet declared in this page.
     */
    public Collection getEnumeration() {
        // The key set belongs to a freshly built map, so removing declared names below changes
        // only this local copy.
        Set result = getInputParamsMap().keySet();
        Document doc = getElement().getDocument();
        // Scans the whole document for page-input declarations.
        for (ElementIterator itr = doc.getElementIterator(new Range(0, doc.getLength()),
                1,
                null);
             itr.hasNext(); ) {
            DocumentElement child = itr.nextElement();
            if (child instanceof NetUIDeclarePageInputElem) {
                String pageInputName = ((NetUIDeclarePageInputElem) child).getInputName();
                // E.g. if the forwards declare outputs "a" and "b" and the page already declares
                // name="a", the enumeration is just ["b"].
                if (pageInputName != null)
                    result.remove(pageInputName);
            }
        }
        return CollectionUtil.sort(result);
    }
    
    /**
     * Lists all page inputs from the page flow.
     */
    public Collection getCodeAssistEnum() {
        // Unlike getEnumeration, this includes names that are already declared and is not sorted.
        return getInputParamsMap().keySet();
    }

    public boolean isNavigable() {
        return true;
    }
    
    public void navigateAttr() {
        // The value found through getValue() is used as the key into the output map; when it is
        // null, the inherited navigation runs instead.
        String fromScopedName = ElementUtil.getFixedAttrValue(getElement(), getValue());
        if (fromScopedName == null) {
            super.navigateAttr();
            return;
        }

        IActionOutput actionOutput = (IActionOutput) getInputParamsMap().get(fromScopedName);
        // An unknown name, or an output with no marker for its AST node, leads to no navigation.
        if (actionOutput != null) {
            Marker mark = EclipseTypeUtil.getASTNodeMarker(actionOutput.getASTNode(), getElement().getDocument().getWebApp());
            if (mark != null)
                mark.open();
        }
    }
    
    protected void attrChanged() {
        String fromScopedName = ElementUtil.getFixedAttrValue(getElement(), getValue());
        // A tag editor is needed because the type is pushed into its type attribute editor.
        if (fromScopedName != null && getTagEditor() != null) {
            IActionOutput actionOutput = (IActionOutput) getInputParamsMap().get(fromScopedName);
            if (actionOutput != null) {
                // The same hint-then-type preference as NetUIDeclarePageInputElem's validation, so
                // a picked name gets a type that passes its mismatch check.
                String fromScopedType = actionOutput.getTypeHint();
                if (fromScopedType == null) {
                    fromScopedType = actionOutput.getType();
                }
                if (fromScopedType != null) {
                    getTagEditor().setAttrEditorValue(NetUIDeclarePageInputElem.TYPE_ATTR, new AttributeValue(fromScopedType));
                }
            }
        }
        // The inherited change handling always runs, after any type update.
        super.attrChanged();
    }
    
    /**
     * Only forwards whose file destination resolves to this document's URL contribute; if two
     * forwards declare outputs with the same name, the one visited later replaces the earlier one
     * in the map.
     */
    private Map getInputParamsMap() {
        Document jsp = getElement().getDocument();
        Map map = new HashMap();
        Collection actions = NetUIUtil.getPageFlowActions(jsp).values();
        for (Iterator itr = actions.iterator(); itr.hasNext(); ) {
            IAction action = (IAction) itr.next();
            for (Iterator fitr = action.getForwards().iterator(); fitr.hasNext(); ) {
                IForward forward = (IForward) fitr.next();
                IForwardDestination fdest = forward.getDestination();
                if (!(fdest instanceof IFileDestination)) {
                    continue;
                }
                
                // only forwards to this page declare its inputs
                URL url = FileUtil.getFileUrl(((IFileDestination) fdest).getFile().getLocation().toFile());
                if (!url.equals(jsp.getDocumentUrl())) {
                    continue;
                }

                Collection inputs = forward.getActionOutputs();
                for (Iterator oitr = inputs.iterator(); oitr.hasNext(); ) {
                    IActionOutput actionOutput = (IActionOutput) oitr.next();
                    map.put(actionOutput.getName(), actionOutput);
                }
            }
        }
        
        return map;
    }
}
