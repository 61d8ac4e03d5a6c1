// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.taglib.model.impl;

import com.bea.workshop.web.project.core.taglib.model.ITag;
import com.bea.workshop.web.project.core.taglib.model.ITaglib;

public class Tag implements ITag {
   private final String _name;
   private final ITaglib _taglib;

   public Tag(String name, ITaglib taglib) {
      _name = name;
      _taglib = taglib;
   }

   /** The project-wide id of a tag: "<taglib uri>#<tag name>". */
   public static String toGlobalID(String uri, String name) {
      return uri + "#" + name;
   }

   public String getName() {
      return _name;
   }

   public ITaglib getTaglib() {
      return _taglib;
   }
}
