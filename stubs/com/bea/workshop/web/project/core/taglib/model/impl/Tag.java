// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.taglib.model.impl;

import com.bea.workshop.web.project.core.taglib.model.ITag;

public class Tag implements ITag {
   /** The project-wide id of a tag: "<taglib uri>#<tag name>". */
   public static String toGlobalID(String uri, String name) {
      return uri + "#" + name;
   }
}
