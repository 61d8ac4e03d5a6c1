// Stand-in for the host IDE: the JSP design framework's editing utilities.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagElem;

public class DocEditorUtil
{
   public static void replace(EditorPane pane, Range range, DocFragmentElem fragment, boolean reformat)
   {
      throw new UnsupportedOperationException("stand-in: replace the range with the fragment's text");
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
