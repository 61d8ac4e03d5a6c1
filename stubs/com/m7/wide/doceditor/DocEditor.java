// Stand-in for the host IDE: the JSP design framework's document editor.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;

public class DocEditor
{
   public Document getDocument()
   {
      throw new UnsupportedOperationException("stand-in: the edited document");
   }

   public EditorPane getActivePane()
   {
      throw new UnsupportedOperationException("stand-in: the editor's active pane");
   }
}
