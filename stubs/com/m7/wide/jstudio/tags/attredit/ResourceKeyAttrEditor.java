// Stand-in for the host IDE: the JSP design framework's attribute editor for resource-bundle keys.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;

import java.util.Collection;

public class ResourceKeyAttrEditor extends DefaultAttrEditor
{
   public ResourceKeyAttrEditor(DocumentElement elem, TagAttribute ta)
   {
      super(elem, ta);
   }

   /** ContentAssistantProposals for the bundle's keys that start with prefix. */
   public Collection getCodeAssistEnum(String prefix, int replaceOffset, int replaceLen, boolean setCursorPosition)
   {
      throw new UnsupportedOperationException("stand-in: the keys of the element's resource bundle");
   }
}
