/*
 * Inserts a NetUI or JSF tag into a JSP file in response to a workbench command, with the tag
 * values supplied by subclasses. execute gets the file and workbench page from the event
 * parameters and obtains a tag bean through getBean. It then checks that the file may be edited,
 * opens it in an editor and sets the taglib prefixes the bean needs. Finally it inserts the tag
 * through performInsert and adds any missing taglib directives. The outcome is written back into
 * the same parameter map as a Boolean. isFaces and isDragAndDropInForm read the _jspFile field, so
 * it must be set before they are called.
 */
package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.netui.core.page.model.IPage;
import com.bea.workshop.netui.core.page.model.IPageModel;
import com.bea.workshop.netui.core.page.model.PageManager;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.web.jsp.core.IJspEditorRetriever;
import com.bea.workshop.web.jsp.core.JSPCorePlugin;
import com.bea.workshop.web.jsp.core.commands.GenericTagCommand;
import com.bea.workshop.web.jsp.core.util.JspDocumentUtil;
import com.bea.workshop.web.project.core.taglib.model.ITaglib;
import com.bea.workshop.web.project.core.taglib.model.impl.Taglib;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.StructuredModelManager;
import org.eclipse.wst.xml.core.internal.document.NodeImpl;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Base class for all for commands that start a dialog.
 */
public class BaseNetuiJspCommand extends GenericTagCommand {
    
    /**
     * Returns true only when a page model exists for _jspFile and its page reports Faces; a
     * missing model or page gives false.
     */
    protected boolean isFaces(Map<Object, Object> params) {
        assert (_jspFile != null) : "No editor available.";
        
        IPageModel model = PageManager.getPageModel(_jspFile);
        if(model != null) {
        	IPage page =model.getPage();
        	if(page != null) {
        		return page.isFaces();
        	}
        }
        return false;
    }
    
    /**
     * Each early exit records false before returning null, so a caller reading the result key can
     * tell a cancelled or refused insert from a completed one; the return value itself is null on
     * every path.
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        Map<Object, Object> parameters = event.getParameters();
        _jspFile = getFile(parameters);
        _workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        
        // Subclasses override getBean to show a dialog or wizard; a null bean is treated as a
        // cancel.
        GenericNetuiTagBean tagBean = getBean();
        
        if (tagBean == null) {
            // dialog was cancelled
            storeResult(parameters, false);
            return null;
        }
        
        // make sure the files can be written
        IStatus iStatus = ResourcesPlugin.getWorkspace().validateEdit(new IFile[] {_jspFile}, PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
        // validateEdit asks the workspace to confirm that the file may be modified, using the
        // active shell for any prompt; if the status is not OK, nothing is inserted.
        if (!iStatus.isOK()) {
            storeResult(parameters, false);
            return null;
        }
        
        // make sure the JSP editor is opened for utility class to reference
        assert _workbenchPage != null : "No active workbench window or page available.";
        assert _jspFile != null : "No JSP page available to insert tag";
        try {
           // A failure to open the editor is only logged and the insert still goes ahead.
           IDE.openEditor(_workbenchPage, _jspFile);
        } catch (PartInitException e) {
           LoggingService.logException(JSPCorePlugin.getDefault(), e, "unable to open jsp page: " + _jspFile + " in active editor");
        }
        
        // for reliable resource:// urn
        IProject project = _jspFile.getProject();
        WebProject webProject = WebProjectManager.getWebProject(project);

        // make sure all the JSP taglibs are accounted for and the tag bean gets its prefixes
        List<ITaglib> requiredTaglibs = getRequiredTaglibsAndSetPrefixes(_jspFile, tagBean, webProject);

        // pass the command's class name so the insert knows where it comes from
        performInsert(_jspFile, this.getClass().getName(), tagBean, parameters);

        // now import the taglibs
        for(ITaglib lib : requiredTaglibs) {
            // Imports are added only for taglibs that had no prefix in the file, and only after
            // the tag has been inserted using the prefixes already set on the bean.
            JspDocumentUtil.ensureTaglibImport(_jspFile, lib.getReliableURN(), lib.getShortName(), webProject);
        }

        storeResult(parameters, true);
        return null;
    }

    /**
     * Returns the bean containing all the new tag values from the dialog (subclass must override)
     */
    protected GenericNetuiTagBean getBean() {
        // The default bean is never null, so without an override execute goes on to the edit check
        // and insert.
        return new GenericNetuiTagBean();
    }
    
    /**
     * Looks to see what net:ui and jsf core/jsf html taglibs are needed and
     * looks to the file being inserted into to see what prefixes it has for them.
     * If the file does not have the taglibs, they will be created with default
     * prefixes of "h" for jsf html, "f" for jsf core, "netui" for net:ui html,
     * "netui-data" for net:ui databinding and "netui-template" for net:ui template.
     *
     * @param jspFile
     * @param tagBean
     * @param webProject
     * @return list of taglibs that need to be added
     */
    private List<ITaglib> getRequiredTaglibsAndSetPrefixes(IFile jspFile, GenericNetuiTagBean tagBean, WebProject webProject) {
        // Five taglibs are checked in fixed order (JSF core, JSF html, NetUI html, NetUI
        // databinding, NetUI template), each only when the bean asks for it. An existing prefix in
        // the file is reused. Otherwise a Taglib with the default short name is queued and the
        // bean gets a prefix generated from that default. For a file already declaring the NetUI
        // html taglib as "n", the bean gets "n" and nothing is queued for it.
        List<ITaglib> requiredTaglibs = new ArrayList<ITaglib>();
        
        if(tagBean.getRequiresJsfCoreTaglib()) {
            // need core taglib
            String coreTaglibPrefix = JspDocumentUtil.getTaglibPrefix(jspFile, "http://java.sun.com/jsf/core", webProject);
            if(coreTaglibPrefix == null) {
                // no existing core taglib, need to generate one
                Taglib coreTaglib = new Taglib();
                coreTaglib.setURI("http://java.sun.com/jsf/core", "");
                coreTaglib.setShortName("f");
                requiredTaglibs.add(coreTaglib);
                // The bean's prefix comes from generateUniquePrefix with the default as its base,
                // while the queued Taglib keeps the default itself as its short name.
                coreTaglibPrefix = JspDocumentUtil.generateUniquePrefix("f", jspFile);
            }

            tagBean.setJsfCorePrefix(coreTaglibPrefix);
        }
        
        if(tagBean.getRequiresJsfHtmlTaglib()) {
            // need html taglib
            String htmlTaglibPrefix = JspDocumentUtil.getTaglibPrefix(jspFile,
                    "http://java.sun.com/jsf/html", webProject);
            if(htmlTaglibPrefix == null) {
                Taglib htmlTaglib = new Taglib();
                htmlTaglib.setURI("http://java.sun.com/jsf/html", "");
                htmlTaglib.setShortName("h");
                requiredTaglibs.add(htmlTaglib);
                htmlTaglibPrefix = JspDocumentUtil.generateUniquePrefix("h", jspFile);
            }

            tagBean.setJsfHtmlPrefix(htmlTaglibPrefix);
        }
        
        if(tagBean.getRequiresNetuiHtmlTaglib()) {
            // need html taglib
            String htmlTaglibPrefix = JspDocumentUtil.getTaglibPrefix(jspFile,
                    "http://beehive.apache.org/netui/tags-html-1.0", webProject);
            if(htmlTaglibPrefix == null) {
                Taglib htmlTaglib = new Taglib();
                htmlTaglib.setURI("http://beehive.apache.org/netui/tags-html-1.0", "");
                htmlTaglib.setShortName("netui");
                requiredTaglibs.add(htmlTaglib);
                htmlTaglibPrefix = JspDocumentUtil.generateUniquePrefix("netui", jspFile);
            }

            tagBean.setNetuiHtmlPrefix(htmlTaglibPrefix);
        }
        
        if(tagBean.getRequiresNetuiDataTaglib()) {
            // need databinding taglib
            String dataTaglibPrefix = JspDocumentUtil.getTaglibPrefix(jspFile,
                    "http://beehive.apache.org/netui/tags-databinding-1.0", webProject);
            if(dataTaglibPrefix == null) {
                Taglib dataTaglib = new Taglib();
                dataTaglib.setURI("http://beehive.apache.org/netui/tags-databinding-1.0", "");
                dataTaglib.setShortName("netui-data");
                requiredTaglibs.add(dataTaglib);
                dataTaglibPrefix = JspDocumentUtil.generateUniquePrefix("netui-data", jspFile);
            }

            tagBean.setNetuiDataPrefix(dataTaglibPrefix);
        }
        
        // The returned list keeps the order of these checks, which is also the order in which
        // execute adds the imports.
        if(tagBean.getRequiresNetuiTemplateTaglib()) {
            // need template taglib
            String templateTaglibPrefix = JspDocumentUtil.getTaglibPrefix(jspFile,
                    "http://beehive.apache.org/netui/tags-template-1.0", webProject);
            if(templateTaglibPrefix == null) {
                Taglib templateTaglib = new Taglib();
                templateTaglib.setURI("http://beehive.apache.org/netui/tags-template-1.0", "");
                templateTaglib.setShortName("netui-template");
                requiredTaglibs.add(templateTaglib);
                templateTaglibPrefix = JspDocumentUtil.generateUniquePrefix("netui-template", jspFile);
            }

            tagBean.setNetuiTemplatePrefix(templateTaglibPrefix);
        }
        
        // The list is empty when every needed taglib is already declared or when the bean needs
        // none.
        return requiredTaglibs;
    }
    
    /**
     * Tells whether the caret of the editor passed in the drop parameters lies inside a JSF html
     * or NetUI html form element. It returns false when _jspFile is unset, when the editor holds
     * no JSP editor, or when neither taglib is declared in the file.
     */
    protected boolean isDragAndDropInForm(Map<Object, Object> params) {
        if (_jspFile == null) {
            return false;
        }

        IEditorPart editor = (IEditorPart) params.get(DelegatingCommandDropAction.DelegatingCommandDropActionParameters.EXE_PARAM_TEXTEDITOR);
        
        IJspEditorRetriever editorRetriever = JspDocumentUtil.getJspEditorRetriever(editor);
        
        if (editorRetriever.getJspEditor() == null) {
            return false;
        }

        // check if the cursor is in a form
        IStructuredModel model = null;
        boolean isInFormTag = false;
        
        try {
            // The model is taken for read and released in the finally block on every path,
            // including the exception returns, so its read reference is not left held.
            model = StructuredModelManager.getModelManager().getModelForRead(_jspFile);
            assert model != null : "didn't get back a structured model for: " + _jspFile;

            Document domDoc = model.getAdapter(Document.class);
            assert domDoc != null : "Structured doc was null";
            assert JspDocumentUtil.isJspDocument(domDoc) : "File is not a JSP: " + _jspFile;

            // These lookups use the two-argument getTaglibPrefix without a web project.
            String jsfFormPrefix = JspDocumentUtil.getTaglibPrefix(_jspFile, "http://java.sun.com/jsf/html");
            String netuiFormPrefix = JspDocumentUtil.getTaglibPrefix(_jspFile, "http://beehive.apache.org/netui/tags-html-1.0");

            String jsfFormName = null;
            if(jsfFormPrefix != null) {
                // Elements are matched by the file's own prefix, so prefix "h" gives "h:form".
                jsfFormName = jsfFormPrefix + ":" + "form";
            }
            String netuiFormName = null;
            if(netuiFormPrefix != null) {
                netuiFormName = netuiFormPrefix + ":" + "form";
            }

            int offset = editorRetriever.getCaretOffset();
            // The JSF form is tested first; the NetUI form is tested only when that test found
            // nothing or the JSF taglib is absent.
            if(jsfFormName != null) {
                isInFormTag = doesTagContainOffset(domDoc, jsfFormName, offset);
            }

            if(!isInFormTag && netuiFormName != null) {
                isInFormTag = doesTagContainOffset(domDoc, netuiFormName, offset);
            }
        }
        catch( IOException ex) {
            // The flag returned here is still false, because it is only assigned after every call
            // that can throw these exceptions.
            LoggingService.logException(NetUIJSPPlugin.getDefault(), ex);
            return isInFormTag;
        } catch (CoreException ce) {
            LoggingService.logException(NetUIJSPPlugin.getDefault(), ce);
            return isInFormTag;
        } finally {
            if(model != null) {
                model.releaseFromRead();
            }
        }
        
        
        return isInFormTag;
    }
    
    /**
     * Scans every element with the exact qualified name and stops at the first whose range
     * contains the offset. With no matching elements the loop does not run and the result is
     * false.
     */
    private boolean doesTagContainOffset(Document doc, String tagName, int offset)
    {
        boolean retval = false;
        NodeList nl = null;
        NodeImpl tempNode = null;
        
        nl = doc.getElementsByTagName(tagName);

        /*
         * check to see if the document has the current tagName and the caret offset is
         * within the start and end offsets of the tagName
         */
        for (int i=0; i < nl.getLength(); i++)
        {
            // The cast expects nodes of the structured-model DOM, which are NodeImpl instances.
            assert nl.item(i) instanceof NodeImpl;
            tempNode = ((NodeImpl) nl.item(i));
            retval = tempNode.contains(offset);
            if (retval)
            {
                break;
            }
        }

        return retval;
    }
    
    private void storeResult(Map params, boolean result) {
        // The key is a literal string, so a caller must read the same literal; the parameter map
        // must accept writes.
        params.put("AbstractActionWithResult.KEY_RESULT", new Boolean(result));
    }
}
