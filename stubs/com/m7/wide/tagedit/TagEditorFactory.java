// Stand-in for the host IDE: the JSP design framework's tag-editor registry.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.DocumentElement;

public class TagEditorFactory
{
   /** The tag editor registered for the element's tag, or null. */
   public static TagEditor createTagEditor(DocumentElement elem)
   {
      throw new UnsupportedOperationException("stand-in: create the registered tag editor of the tag");
   }
}
