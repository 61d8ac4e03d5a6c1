// Stand-in for the host IDE: the JSP design framework's tag editor for image tags.
package com.m7.wide.jstudio.tags.tagedit;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.tagedit.TagEditInfo;

public class ImageTagEditor extends DefaultTagEditor
{
   public ImageTagEditor(DocumentElement elem, TagEditInfo editInfo)
   {
      super(elem, editInfo);
   }
}
