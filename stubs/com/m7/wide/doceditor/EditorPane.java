// Stand-in for the host IDE: the JSP design framework's editor pane (design or source view).
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.Range;
import javax.swing.JComponent;

/** A view of a document with a selection (document offsets); the editor sets the selection. */
public class EditorPane extends JComponent
{
   private final Document mDocument;
   private Range mSelection = new Range();

   public EditorPane(Document document)
   {
      mDocument = document;
   }

   public Document getDocument()
   {
      return mDocument;
   }

   public Range getSelectionRange()
   {
      return mSelection;
   }

   public void setSelectionRange(Range selection)
   {
      mSelection = selection;
   }
}
