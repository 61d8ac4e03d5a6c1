package com.bea.workshop.netui.ui.jsp.commands;

import com.bea.workshop.common.ui.palette.dnd.DelegatingCommandDropAction;
import com.bea.workshop.common.ui.palette.model.PaletteItem;
import com.bea.workshop.common.util.jdt.ClassUtil;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.netui.core.expression.ExpressionNode;
import com.bea.workshop.netui.core.page.beans.ExpressionNodeBean;
import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.netui.ui.jsp.NetUIJSPPlugin;
import com.bea.workshop.netui.ui.jsp.dialogs.routing.InputOutputChoiceDialog;
import com.bea.workshop.netui.ui.jsp.dialogs.routing.RepeatingOrComplexChoiceDialog;
import com.bea.workshop.netui.ui.jsp.dialogs.routing.RoutingDialog;
import com.bea.workshop.netui.ui.jsp.palette.contributors.ExpressionNodePaletteItem;
import com.bea.workshop.web.project.core.taglib.model.ITag;
import com.bea.workshop.web.project.core.taglib.model.impl.Tag;
import com.bea.workshop.web.project.core.util.TagNotFoundException;
import com.bea.workshop.web.project.core.util.WebProject;
import com.bea.workshop.web.project.core.util.WebProjectManager;

import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Command for drag and drop from the Data Field Palette into a JSP.
 * Depending on the type of the Field being dropped, one of these
 * Tags is inserted.
 * - netui-html:checkBox
 * - netui-html:span
 * - netui-html:textBox
 * - jsf-html:selectBooleanCheckbox
 * - jsf-html:inputText
 * - jsf-html:outputText
 *
 */
public class DataPaletteTagCommand extends BaseNetuiJspCommand {

    
    /**
     * Built by execute once the drop carries a usable expression node; getBean and getTag read it
     * during super.execute, so it is null before that point.
     */
    private ExpressionNodeBean _bean;
    
    /**
     * Executed by drag and drop from the NetUI Data Palette.  The parameters of the event
     * specify the Data Expression that was carried by the Drag. 
     * 
     * Depending on the parameters of the drop, one of the tags discussed in the class javadoc
     * comment are inserted.
     * 
     * @see DataPaletteTagCommand
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        
        Map<Object, Object> parameters = event.getParameters();
        assert parameters != null;
        
        // Both fields are set before any routing, so every super.execute call below runs with the
        // target file and page in place.
        _jspFile = getFile(parameters);
        
        _workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

        boolean inForm = isDragAndDropInForm(parameters);
        
        PaletteItem paletteItem = (PaletteItem)parameters.get(DelegatingCommandDropAction.DelegatingCommandDropActionParameters.EXE_PARAM_PALETTEITEM);
        
        ExpressionNode node = null;
        
        // A null palette item fails this test and lands in the else branch.
        if( paletteItem instanceof ExpressionNodePaletteItem) {
            
            // only NetUI DataPalette Drag/Drop supported
            node = ((ExpressionNodePaletteItem)paletteItem).getExpressionNode();

            if( node == null ) {
                LoggingService.logDebug(NetUIJSPPlugin.getDefault(),
                                        "aborting dnd, problem with expression node for palette item. " +
                                        "\ndescription: " + paletteItem.getDescription() +
                                        "\nlabel: " + paletteItem.getLabel());

                return null;
            }
            
            // the bean model always has a reference to the ExpressionNode
            _bean = new ExpressionNodeBean(node, isFaces(parameters), inForm);

            // always add the appropriate taglib
            if( isFaces(parameters) ) {
                _bean.setRequiresJsfHtmlTaglib(true);
            } else {
                _bean.setRequiresNetuiHtmlTaglib(true);
            }
            RoutingDialog routingDialog = null;
            RoutingDialog.RoutingOption option = null;
            boolean isBoolean = false;
            
            // Repeating or complex types always get this dialog, whether or not the drop is inside
            // a form.
            if(  node.isRepeatingType() || !node.isSimpleType() ) {
                routingDialog = new RepeatingOrComplexChoiceDialog(node.isSimpleType(),
                                                                   node.isRepeatingType(),
                                                                   inForm,
                                                                   isFaces(parameters));
                option = routingDialog.getSelectedRoutingOption();
            }
            else if( inForm && node.isSimpleType() ) {
                // Array dimensions are stripped first, so boolean[] and Boolean[] also count as
                // boolean and are offered the checkbox choice.
                isBoolean = ClassUtil.stripArrayDimensions(node.getTypeName()).equals("boolean") ||
                            ClassUtil.stripArrayDimensions(node.getTypeName()).equals("java.lang.Boolean");

                routingDialog = new InputOutputChoiceDialog(isBoolean, isFaces(parameters), _bean.isReadOnly());
                option = routingDialog.getSelectedRoutingOption();
            } else {
                // if not in a NetUI form, use defaults
                return super.execute(event);
            }
            
            
            // A null option ends the drop with nothing inserted.
            if( option != null ) {
                // When the chosen option names this class, the tag is inserted here rather than
                // dispatched through the command service.
                if( DataPaletteTagCommand.class.getName().equals(option.getCommand()) ) {
                    // reset the tagName to the one specified by the RoutingOption
                    _bean.setTagName(option.getTagName());
                    return super.execute(event);
                }
                // hand the drop over to the command chosen in the routing dialog
                ICommandService  commandService = PlatformUI.getWorkbench().getAdapter(ICommandService.class);
                Command theCommand = commandService.getCommand(option.getCommand());
                
                assert theCommand != null;
                try {
                    // The delegated command gets the same event, so it sees the same drop
                    // parameters. Its failures are only logged, and this method still returns
                    // null.
                    theCommand.execute(event);
                } catch( ExecutionException ee ) {
                    LoggingService.logException(NetUIJSPPlugin.getDefault(), ee);
                } catch( NotHandledException nhe ) {
                    LoggingService.logException(NetUIJSPPlugin.getDefault(), nhe);
                }
            }

            return null;
        }
        else {
            LoggingService.logDebug(NetUIJSPPlugin.getDefault(),
                                    "aborting dnd, palette item is not an ExpressionNodePaletteItem, it is a " + (paletteItem != null ? paletteItem.getClass() : null));
            return null;
        }
    }


    protected GenericNetuiTagBean getBean() {
        return _bean;
    }

    /**
     * Maps the bean's tag name to its taglib URI. Only the three NetUI names and the JSF names
     * (outputText, inputText and the select tags) listed below are supported.
     */
    protected ITag getTag(Map parameters, IFile file) throws ExecutionException {
        
        String tagName = _bean.getTagName();
        
        String tagLibUri = null;
        if( tagName.equals("span") ||
            tagName.equals("textBox") ||
            tagName.equals("checkBox") ) {
            
             tagLibUri = "http://beehive.apache.org/netui/tags-html-1.0";
        }
        else if( tagName.equals("outputText") ||
                 tagName.equals("inputText")  ||
                 tagName.startsWith("select") ) {
            
            tagLibUri = "http://java.sun.com/jsf/html";
        }
        else {
            assert false : "unsupported tag type for flat data palette drop"; //$NON-NLS-1$
        }
        
        String globalId = Tag.toGlobalID(tagLibUri, tagName);
        WebProject wp = WebProjectManager.getWebProject(file.getProject());
        
        assert wp != null;
        
        ITag tag = null;
        
        try
        {
            tag = wp.getTagByGlobalID(globalId);
        }
        catch(TagNotFoundException tnfe)
        {
            // The TagNotFoundException is rethrown as an ExecutionException, with the global ID in
            // its message.
            String message = _resourceLoader.resource("exception.taglibNotFoundForTagID", new Object [] {globalId} ); //$NON-NLS-1$
            throw new ExecutionException(message, tnfe);
        }
        
        return tag;
    }


}
