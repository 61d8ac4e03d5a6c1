// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core.commands;

import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.web.project.core.taglib.model.ITag;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IWorkbenchPage;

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

   /** The tag the bean stands for; the default insert asks for it. */
   protected ITag getTag(Map parameters, IFile file) throws ExecutionException {
      throw new UnsupportedOperationException("stand-in: find the tag of the bean in the web project of " + file);
   }

   /** Writes the bean's tag text into the page at the caret (or drop point) of its editor. */
   protected void performInsert(IFile file, String callerID, Object tagBean, Map<?, ?> parameters) {
      throw new UnsupportedOperationException("stand-in: insert the tag of " + tagBean + " into " + file + " at the caret");
   }
}
