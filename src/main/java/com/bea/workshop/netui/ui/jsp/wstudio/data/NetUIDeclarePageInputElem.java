/*
 * Models a page-input declaration on a JSP and checks it against the page flow the page belongs
 * to. validate runs validateInput first, then the inherited checks. validateInput walks every
 * forward of every page flow action, keeps those whose file destination URL equals this document's
 * URL, and for each one checks that it declares an output with this input's name and an identical
 * type. All problems are reported as WANNABE_ERROR messages, and collectArtifacts records a type
 * reference to the page flow class.
 */
package com.bea.workshop.netui.ui.jsp.wstudio.data;

import com.bea.workshop.netui.core.pageflow.model.IAction;
import com.bea.workshop.netui.core.pageflow.model.IActionOutput;
import com.bea.workshop.netui.core.pageflow.model.IFileDestination;
import com.bea.workshop.netui.core.pageflow.model.IForward;
import com.bea.workshop.netui.core.pageflow.model.IForwardDestination;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIResourceUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.NetUIUtil;
import com.bea.workshop.netui.ui.jsp.wstudio.resources.ResourceKeys;
import com.m7.util.FileUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;

import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Model of input tag for Page Flow
 *
 */
public class NetUIDeclarePageInputElem extends TagElem {
	/**
	 * TYPE_ATTR is also the attribute that the page-input name editor fills in when a name is
	 * picked.
	 */
	public static final String NAME_ATTR = "name";
	public static final String TYPE_ATTR = "type";
	public static final String REQUIRED_ATTR = "required";
	
	public NetUIDeclarePageInputElem(Document doc)
	{
		super(doc);
	}
	
    public String getInputName() {
        return ElementUtil.getFixedAttrValue(this, NAME_ATTR);
    }
    
    public String getInputType() {
        return ElementUtil.getFixedAttrValue(this, TYPE_ATTR);
    }
	//--------------------------------------------------------------------------------
	// Validation (full validation)
	//--------------------------------------------------------------------------------
    public void validate(List errors) {
        // This element's own messages go into the list before the inherited ones.
        validateInput(errors);
        super.validate(errors);
    }

    /**
     * Adds nothing when NetUIUtil.getPageFlowName returns null for the document.
     */
    public void collectArtifacts(IArtifactCollectionMgr mgr) {
        String pageFlowClassName = NetUIUtil.getPageFlowName(getDocument());
        if (pageFlowClassName != null) {
            mgr.addTypeReference(mgr.getArtifactFileBeignCollected(), pageFlowClassName, this, null, false);
        }
    }
    
    private void validateInput(List errors) {
        String inputName = getInputName();
        String inputType = getInputType();

        // A declaration missing its name or type has nothing to compare, so no page-flow checks
        // run.
        if (inputName == null || inputType == null) {
            return;
        }
        Document jsp = getDocument();
        String pageFlowClassName = NetUIUtil.getPageFlowName(getDocument());
        // Without a page flow there are no forwards to check, so one message is added and the
        // method stops.
        if (pageFlowClassName == null) {
            errors.add(new ElementMessage(this,
                    NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), "pageInputNotInFlow"),
                    ElementMessage.WANNABE_ERROR));
            return;
        }
        
        Collection actions = NetUIUtil.getPageFlowActions(jsp).values();
        // Inputs are required by default: only the exact string "false" makes an input optional,
        // so a missing attribute, "true" or "False" all leave it required.
        boolean optionalInput = "false".equals(ElementUtil.getFixedAttrValue(this, REQUIRED_ATTR));
        boolean hasForwardToPage = false;
        for (Iterator itr = actions.iterator(); itr.hasNext(); ) {
            IAction action = (IAction) itr.next();
            for (Iterator fitr = action.getForwards().iterator(); fitr.hasNext(); ) {
                IForward forward = (IForward) fitr.next();
                IForwardDestination fdest = forward.getDestination();
                // Forwards whose destination is not a file can never target this page.
                if (!(fdest instanceof IFileDestination)) {
                    continue;
                }
                
                // only forwards to this page declare its inputs
                URL url = FileUtil.getFileUrl(((IFileDestination) fdest).getFile().getLocation().toFile());
                if (!url.equals(jsp.getDocumentUrl())) {
                    continue;
                }
                // Set before the output lookup so that a forward to the page that lacks the output
                // still counts, which keeps the "noForward" message from also firing.
                hasForwardToPage = true;
                
                IActionOutput actionOutput = forward.getActionOutput(inputName);
                // A missing output is reported only for required inputs. A simple action's message
                // gets only the action name, and other actions also get the forward name. The
                // continue skips the type check because there is no output to compare.
                if (actionOutput == null) {
                    if (!optionalInput) {
                        if (action.isSimple()) {
                            errors.add(new ElementMessage(this,
                                    NetUIResourceUtil.getInstance().getMessage(
                                    		ResourceKeys.baseName(), "missingForwardOutput_simpleAction",
                                    		action.getName()),
                                    ElementMessage.WANNABE_ERROR));
                        }
                        else {
                            errors.add(new ElementMessage(this,
                                    NetUIResourceUtil.getInstance().getMessage(
                                    		ResourceKeys.baseName(), "missingForwardOutput",
                                    		action.getName(),
                                    		forward.getName()),
                                    ElementMessage.WANNABE_ERROR));
                        }
                    }
                    continue;
                }
                
                // The type hint is preferred over the declared type, and the comparison is exact
                // and case-sensitive; e.g. input type "String" against output type
                // "java.lang.String" is a mismatch, and a null output type always mismatches
                // because inputType is non-null here.
                String outputType = actionOutput.getTypeHint();
                if (outputType == null) outputType = actionOutput.getType();
                if (!inputType.equals(outputType)) {
                    errors.add(new ElementMessage(this,
                            NetUIResourceUtil.getInstance().getMessage(
                            		ResourceKeys.baseName(), "mismatchingForwardOutputType",
                            		action.getName(),
                            		forward.getName(),
                            		outputType),
                            ElementMessage.WANNABE_ERROR));
                }
            }
        }
        // Added at most once, after all actions are scanned, and only when a required input has no
        // forward to this page from any action.
        if (!hasForwardToPage && !optionalInput) {
            errors.add(new ElementMessage(this,
                    NetUIResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), "noForward", pageFlowClassName),
                    ElementMessage.WANNABE_ERROR));
        }
    }
}
