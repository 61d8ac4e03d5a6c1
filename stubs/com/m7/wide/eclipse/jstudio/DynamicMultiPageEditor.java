// Stand-in for the host IDE: the JSP design framework's multi-page (design/source) editor part.
package com.m7.wide.eclipse.jstudio;

import com.m7.wide.doceditor.EditorPane;
import com.m7.wide.mldoc.Document;

import org.eclipse.wst.sse.ui.StructuredTextEditor;

public class DynamicMultiPageEditor
{
   public StructuredTextEditor getTextEditor()
   {
      throw new UnsupportedOperationException("stand-in: the source page's text editor");
   }

   public EditorPane getPane()
   {
      throw new UnsupportedOperationException("stand-in: the active editor pane");
   }

   public Document getDocument()
   {
      throw new UnsupportedOperationException("stand-in: the edited document");
   }
}
