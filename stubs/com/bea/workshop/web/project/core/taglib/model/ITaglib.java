// Stand-in for the host IDE: the IDE's web tools plug-in.
package com.bea.workshop.web.project.core.taglib.model;

public interface ITaglib {
   /** The URI to name in a taglib directive. */
   String getReliableURN();

   /** The default prefix. */
   String getShortName();
}
