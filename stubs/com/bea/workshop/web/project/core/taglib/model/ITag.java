// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.taglib.model;

/** A tag of a tag library known to the web project. */
public interface ITag {
   String getName();

   ITaglib getTaglib();
}
