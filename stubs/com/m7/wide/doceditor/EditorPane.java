// Stand-in for the host IDE: the JSP design framework's editor pane (design or source view).
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.Range;

import javax.swing.JComponent;

public class EditorPane extends JComponent
{
   public Document getDocument()
   {
      throw new UnsupportedOperationException("stand-in: the pane's document");
   }

   public Range getSelectionRange()
   {
      throw new UnsupportedOperationException("stand-in: the pane's selection in document offsets");
   }
}
