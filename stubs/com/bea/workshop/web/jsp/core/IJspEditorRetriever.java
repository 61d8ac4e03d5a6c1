// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.jsp.core;

import org.eclipse.ui.IEditorPart;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/** Finds the JSP source editor and caret inside an editor part; setEditorPart comes first. */
public interface IJspEditorRetriever {
   void setEditorPart(IEditorPart part);

   /** Null when the part holds no JSP source editor. */
   StructuredTextEditor getJspEditor();

   /** The caret as an offset in the page source. */
   int getCaretOffset();
}
