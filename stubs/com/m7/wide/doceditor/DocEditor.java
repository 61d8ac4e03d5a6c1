// Stand-in for the host IDE: the JSP design framework's document editor.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;

/** An editor open on a page: its document and the pane the user works in. */
public class DocEditor
{
   private final Document mDocument;
   private final EditorPane mActivePane;

   public DocEditor(Document document, EditorPane activePane)
   {
      mDocument = document;
      mActivePane = activePane;
   }

   public Document getDocument()
   {
      return mDocument;
   }

   public EditorPane getActivePane()
   {
      return mActivePane;
   }
}
