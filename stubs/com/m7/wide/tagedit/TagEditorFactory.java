// Stand-in for the host IDE: the JSP design framework's tag-editor registry.
package com.m7.wide.tagedit;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagDefinition;

public class TagEditorFactory
{
   /**
    * The tag editor that plugin.xml registers for the element's tag (its "tagEditor" class, created with
    * (DocumentElement, TagEditInfo)), else a DefaultTagEditor.
    */
   public static TagEditor createTagEditor(DocumentElement elem)
   {
      TagDefinition def = elem.getTagDefinition();
      String className = def != null ? def.getClassName("tagEditor") : null;
      if (className == null)
         return new DefaultTagEditor(elem, new TagEditInfo());
      try
      {
         return (TagEditor) Class.forName(className).getConstructor(DocumentElement.class, TagEditInfo.class)
               .newInstance(elem, new TagEditInfo());
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("cannot create " + className, e);
      }
   }
}
