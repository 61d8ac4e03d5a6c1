// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core.commands;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.netui.core.page.beans.GenericNetuiTagBean;
import com.bea.workshop.web.jsp.core.IJspEditorRetriever;
import com.bea.workshop.web.jsp.core.util.JspDocumentUtil;
import com.bea.workshop.web.project.core.taglib.model.ITag;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * Handler that inserts a tag into a JSP page. The parameter map holds the page under
 * "key.jsp.file". Subclasses implement execute(ExecutionEvent).
 */
public abstract class GenericTagCommand extends AbstractHandler {
   protected IFile _jspFile;
   protected IWorkbenchPage _workbenchPage;
   /** Reads the bundle of the concrete command class, `<ClassName>.properties`. */
   protected ResourceLoader _resourceLoader = new ResourceLoader(getClass());

   protected IFile getFile(Map<?, ?> parameters) {
      return (IFile) parameters.get("key.jsp.file");
   }

   /**
    * The tag the bean stands for in the page's web project; the insert asks for it first, so a tag
    * missing from the project stops the insert. Null here: the bean's own tag is not looked up.
    */
   protected ITag getTag(Map parameters, IFile file) throws ExecutionException {
      return null;
   }

   /**
    * Writes the bean's tag text into the page at the caret of the active editor, which must be open on
    * the page (a JSP text editor, or a part whose registered retriever finds one), and saves the page.
    */
   protected void performInsert(IFile file, String callerID, Object tagBean, Map<?, ?> parameters)
         throws ExecutionException {
      getTag(parameters, file);
      IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
      IJspEditorRetriever retriever = JspDocumentUtil.getJspEditorRetriever(part);
      StructuredTextEditor editor = JspDocumentUtil.getOpenTextEditor(file);
      if (editor == null) {
         throw new ExecutionException("No JSP editor is open on " + file.getFullPath());
      }
      int caret = retriever.getCaretOffset();
      String text = editor.getText();
      String tag = ((GenericNetuiTagBean) tagBean).getTagText();
      editor.setText(text.substring(0, caret) + tag + text.substring(caret));
      editor.doSave(null);
   }
}
