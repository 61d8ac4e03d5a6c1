// Stand-in for the host IDE: the JSP design framework's editing utilities.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementWriter;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

public class DocEditorUtil
{
   /** Replaces the range of the pane's document by the fragment's text (the document re-parses). */
   public static void replace(EditorPane pane, Range range, DocFragmentElem fragment, boolean reformat)
   {
      pane.getDocument().replace(range.mOffset, range.mLength, ElementWriter.write(fragment));
   }

   /** The nearest ancestor of the tag that is an instance of parentClass, or null. */
   public static TagElem getTagParent(TagElem tag, Class parentClass)
   {
      for (DocumentElement e = tag.getParent(); e != null; e = e.getParent())
      {
         if (parentClass.isInstance(e))
            return (TagElem) e;
      }
      return null;
   }
}
